#!/bin/bash
# Run by Maven before compiling: puts each AAR's classes on the class path and has aapt make R and
# the resource apk that Robolectric loads, with the file that tells Robolectric where they are.
# Arguments: the AAR folder, Android's framework-res.apk, the resource apk to write.
set -e
aars=$1; framework=$2; apk=$3
for kind in main test; do
    out=target/classes; [ $kind = test ] && out=target/test-classes
    mkdir -p $out
    for a in $aars/$kind/*.aar; do
        d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
        if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $out -x 'META-INF/*'; fi
    done
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res -S $aars/main/appcompat-v7/res -S $aars/main/support-compat/res -A src/main/assets \
    -I $framework --extra-packages android.support.v7.appcompat:android.support.compat -F $apk
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.minovel.Panoramic0x00
END
