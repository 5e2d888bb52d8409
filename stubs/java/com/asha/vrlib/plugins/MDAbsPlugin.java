package com.asha.vrlib.plugins;

/**
 * Stand-in for the renderer library's scene plug-in.
 */
public abstract class MDAbsPlugin {
}
