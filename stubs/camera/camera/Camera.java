/*
 * Keeps the settings the app sends and reports them back, but has no lens, card or battery of its
 * own: pictures and videos are generated files in the media folder, space figures come from this
 * machine's disk, and battery and version numbers are fields that change only when a caller sets
 * them.
 */
package camera;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in for the 360° camera, a device these machines lack. It answers the app over the
 * camera's protocol on this machine: the search on multicast 239.55.0.0:7600, the control link on
 * TCP 6001, the SD card over FTP on port 21 (user root, any password) and the ground picture on
 * TCP 6466. It keeps what it is told and reports it back; its media folder holds pic/ (JPG) and
 * video/ (MP4). Run it as: java camera.Camera MEDIA_FOLDER
 */
public class Camera {
    // Settings, from system properties.
    public String name = System.getProperty("camera.name", "CAM360");
    public String devType = System.getProperty("camera.type", "M3");
    public String serial = System.getProperty("camera.serial", "SN0123456789");
    /**
     * The reported address defaults to loopback, so the app reaches this machine; a real camera
     * reports the address it holds on its own network.
     */
    public String reportedIp = System.getProperty("camera.reported.ip", "127.0.0.1");
    public int hardVersion = 0x01000200;
    public int softVersion1 = 0x01020304;
    public int softVersion2 = 0x05060708;
    /**
     * Fixed battery readings that change only when a caller sets these fields, unlike a real
     * camera's, which follow its battery.
     */
    public volatile int batteryCharge = 1, batteryFlag = 0, remainPercent = 80;
    public volatile int sdcardOnline = 2;
    /** The card's free bytes as reported; -1 for the media folder's own. */
    public volatile long freeSpace = -1;
    /** The FTP download rate in bytes a second, as the camera's Wi-Fi allows; 0 for no limit. */
    public volatile int ftpRate = 0;

    // State that the app sets; defaults() gives the first values.
    public volatile int[] time;
    public volatile int wbAuto, wbValue, isoAuto, iso, shutterAuto, shutter, ev, antiFlicker;
    public volatile int rate4K, rate1080p, hdmi, mirror, sound, groundFill, stitch;
    public volatile int jineiwai, shootMode, shootTime, workMode, status;
    public volatile String apName, apPassword, liveAddress;
    public volatile int liveOn, liveResolution;
    public volatile int dhcp;
    public volatile String ip, mask, gateway, dns;

    public final File media, pic, video;
    private final List<AutoCloseable> open = new ArrayList<>();
    private final ScheduledExecutorService shooter = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> shooting;
    private long recordStart;
    private FtpServer ftp;

    public Camera(File media) {
        this.media = media;
        pic = new File(media, "pic");
        video = new File(media, "video");
        pic.mkdirs();
        video.mkdirs();
        defaults();
    }

    public synchronized void defaults() {
        wbAuto = 0; wbValue = 0x30003; isoAuto = 0; iso = 1; shutterAuto = 0; shutter = 4000; ev = 42; antiFlicker = 2;
        rate4K = 20; rate1080p = 2; hdmi = 0; mirror = 0; sound = 1; groundFill = 0; stitch = 0;
        jineiwai = 0; shootMode = 0; shootTime = 5; workMode = 1; status = 0;
        apName = "CAM360_AP"; apPassword = "12345678"; liveAddress = ""; liveOn = 0; liveResolution = 0;
        dhcp = 1; ip = reportedIp; mask = "255.255.255.0"; gateway = "127.0.0.254"; dns = "127.0.0.53";
    }

    public static void main(String[] args) throws Exception {
        new Camera(new File(args[0])).start();
        System.out.println("camera listening on 7600/udp, 6001, 21 and 6466");
        Thread.currentThread().join();
    }

    public Camera start() throws Exception {
        MulticastSocket search = new MulticastSocket(new InetSocketAddress(InetAddress.getByName("239.55.0.0"), 7600));
        search.joinGroup(InetAddress.getByName("239.55.0.0"));
        open.add(search);
        thread(() -> searchLoop(search));
        ServerSocket control = server(6001);
        thread(() -> acceptLoop(control, this::control));
        ServerSocket ground = server(6466);
        thread(() -> acceptLoop(ground, this::ground));
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        factory.setUserManager(new AnyPasswordUsers());
        ftp = factory.createServer();
        ftp.start();
        return this;
    }

    public void stop() {
        synchronized (open) {
            for (AutoCloseable c : open) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
        ftp.stop();
        shooter.shutdownNow();
    }

    private ServerSocket server(int port) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(port));
        open.add(s);
        return s;
    }

    private void thread(Runnable r) {
        Thread t = new Thread(r, "camera");
        t.setDaemon(true);
        t.start();
    }

    private interface Handler {
        void handle(Socket s) throws Exception;
    }

    private void acceptLoop(ServerSocket server, Handler handler) {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                synchronized (open) {
                    open.add(s);
                }
                thread(() -> {
                    try (Socket c = s) {
                        handler.handle(c);
                    } catch (Exception ignored) {
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers each 36-byte search request (command 28672) with a 292-byte packet ending in the name. */
    private void searchLoop(MulticastSocket search) {
        byte[] buf = new byte[1500];
        try (DatagramSocket reply = new DatagramSocket()) {
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                search.receive(p);
                if (p.getLength() != 36 || le(buf).getInt(12) != 28672) {
                    continue;
                }
                byte[] answer = new byte[292];
                le(answer).putInt(12, 28673).putInt(16, 292 - 24);
                put(answer, 292 - 64, name, 64);
                reply.send(new DatagramPacket(answer, answer.length, p.getAddress(), 7600));
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    /**
     * One frame at a time: the 24-byte header, the payload its length word gives, and whatever
     * else of the same write has arrived, since the app waits for each answer before it writes
     * again.
     */
    private void control(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        while (true) {
            byte[] header = new byte[24];
            in.readFully(header);
            int cmd = le(header).getInt(12);
            int len = le(header).getInt(16);
            byte[] frame = Arrays.copyOf(header, 24 + len);
            in.readFully(frame, 24, len);
            Thread.sleep(20);
            int more = in.available();
            if (more > 0) {
                frame = Arrays.copyOf(frame, frame.length + more);
                in.readFully(frame, frame.length - more, more);
            }
            byte[] payload = answer(cmd, le(frame));
            byte[] reply = new byte[24 + payload.length];
            le(reply).putInt(12, cmd + 1).putInt(16, payload.length);
            System.arraycopy(payload, 0, reply, 24, payload.length);
            out.write(reply);
            out.flush();
        }
    }

    private synchronized byte[] answer(int cmd, ByteBuffer f) throws IOException {
        switch (cmd) {
            case 0x8134: time = new int[]{f.getInt(24), f.getInt(28), f.getInt(32), f.getInt(36), f.getInt(40), f.getInt(44), f.getInt(48)}; break;
            case 0x803c: iso = f.getInt(24); break;
            case 0x8018: shutter = f.getInt(24); break;
            case 0x8028: ev = f.getInt(24); break;
            case 0x8040:
                int mode = f.get(24), value = f.getInt(25);
                if (mode == 0) wbAuto = value;
                else if (mode == 1) isoAuto = value;
                else if (mode == 2) shutterAuto = value;
                else antiFlicker = value;
                break;
            case 0x8004: wbValue = f.getInt(25); break;
            case 0x8014: if (f.get(25) == 0) rate4K = f.getInt(26); else rate1080p = f.getInt(26); break;
            case 0x813c: hdmi = f.get(24); break;
            case 0x8144: mirror = f.get(24); break;
            case 0x8146: sound = f.get(24); break;
            case 0x8154: groundFill = f.get(24); break;
            case 0x8132: stitch = f.get(25); break;
            case 0x8400: jineiwai = f.getInt(24); shootMode = f.getInt(28); shootTime = f.getInt(32); break;
            case 0x811c: workMode = f.get(24); break;
            case 0x8104:
                shoot();
                if (shootMode != 0) {
                    status = 2;
                    shooting = shooter.scheduleAtFixedRate(this::shoot, shootTime, shootTime, TimeUnit.SECONDS);
                }
                break;
            case 0x8106:
                status = 0;
                if (shooting != null) shooting.cancel(false);
                break;
            case 0x8100: status = 1; recordStart = System.currentTimeMillis(); break;
            case 0x8102: status = 0; record(); break;
            case 0x8116: for (File d : new File[]{pic, video}) for (File x : d.listFiles()) x.delete(); break;
            case 0x8140: defaults(); break;
            case 0x8136: apName = string(f, 24, 32); apPassword = string(f, 56, 32); break;
            case 0x8138: liveOn = f.get(24); liveAddress = string(f, 25, 1024); liveResolution = f.get(1049); break;
            case 0x8148: dhcp = f.get(24); ip = string(f, 25, 64); mask = string(f, 89, 64); gateway = string(f, 153, 64); dns = string(f, 217, 64); break;
            case 0x8122: return all();
            case 0x8118:
                byte[] sd = new byte[25];
                sd[0] = (byte) sdcardOnline;
                // Total and used space are those of the disk that holds the media folder, not of a
                // memory card; free space is too unless freeSpace is set.
                le(sd).putLong(1, media.getTotalSpace()).putLong(9, freeSpace < 0 ? media.getUsableSpace() : freeSpace).putLong(17, media.getTotalSpace() - media.getUsableSpace());
                return sd;
            case 0x814c: return ints(batteryCharge, batteryFlag, remainPercent);
            case 0x803e: return ints(iso);
            case 0x801a: return ints(shutter);
            case 0x802a: return ints(ev);
            case 0x813e: return new byte[]{(byte) hdmi, 0, 0, 0};
            case 0x8042: return new byte[]{(byte) wbAuto, (byte) isoAuto, (byte) shutterAuto, 0};
            case 0x8016:
                byte[] rate = new byte[5];
                rate[0] = f.get(24);
                le(rate).putInt(1, f.get(24) == 0 ? rate4K : rate1080p);
                return rate;
            case 0x8006:
                byte[] wb = new byte[5];
                wb[0] = (byte) wbAuto;
                le(wb).putInt(1, wbValue);
                return wb;
            case 0x813a:
                byte[] live = new byte[1029];
                live[0] = (byte) liveOn;
                put(live, 1, liveAddress, 1024);
                live[1025] = (byte) liveResolution;
                return live;
            case 0x8156:
                byte[] net = new byte[257];
                network(net, 0);
                return net;
            default: break;
        }
        return new byte[0];
    }

    /** The get_all payload, in the blocks that MyApplication.getAll reads. */
    private byte[] all() {
        byte[] a = new byte[1780];
        ByteBuffer b = le(a);
        a[0] = (byte) wbAuto;
        b.putInt(1, wbValue);
        a[5] = (byte) isoAuto;
        b.putInt(6, iso).putInt(11, shutter).putInt(16, ev);
        b.putInt(29, workMode).putInt(33, status).putLong(37, status == 1 ? System.currentTimeMillis() - recordStart : 0);
        put(a, 45, name, 32);
        b.putInt(45 + 32, hardVersion).putInt(45 + 36, softVersion1).putInt(45 + 40, softVersion2);
        put(a, 45 + 44, apName, 32);
        put(a, 45 + 76, apPassword, 32);
        b.putInt(154, rate4K).putInt(162, rate1080p);
        a[174] = (byte) liveOn;
        put(a, 175, liveAddress, 1024);
        a[1202] = (byte) stitch;
        network(a, 1203);
        a[1460] = (byte) sound;
        a[1461] = (byte) mirror;
        put(a, 1462, serial, 64);
        put(a, 1526, devType, 20);
        b.putInt(1546, batteryCharge).put(1550, (byte) batteryFlag).putInt(1554, remainPercent);
        a[1558] = (byte) groundFill;
        b.putInt(1768, jineiwai).putInt(1772, shootMode).putInt(1776, shootTime);
        return a;
    }

    private void network(byte[] a, int at) {
        a[at] = (byte) dhcp;
        put(a, at + 1, ip, 64);
        put(a, at + 65, mask, 64);
        put(a, at + 129, gateway, 64);
        put(a, at + 193, dns, 64);
    }

    /** Takes a picture: a small JPG in pic/. */
    public synchronized void shoot() {
        try {
            // Each picture is the same 128×64 blue-to-orange gradient, saved under the next free
            // IMG_nnnn.JPG name (IMG_0003.JPG after two shots in an empty folder), rather than an
            // image taken by lenses.
            BufferedImage img = new BufferedImage(128, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setPaint(new GradientPaint(0, 0, Color.BLUE, 128, 64, Color.ORANGE));
            g.fillRect(0, 0, 128, 64);
            g.dispose();
            ImageIO.write(img, "jpg", next(pic, "IMG_", ".JPG"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Ends a recording: an MP4 in video/ whose media box holds the recording's length in ms. */
    public void record() throws IOException {
        // The file is 40 bytes: an ftyp box, then an mdat box whose only content is the elapsed
        // milliseconds. It holds no frames, unlike a real recording.
        ByteBuffer box = ByteBuffer.allocate(40);
        box.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes());
        box.putInt(16).put("mdat".getBytes()).putLong(System.currentTimeMillis() - recordStart);
        Files.write(next(video, "VID_", ".MP4").toPath(), box.array());
    }

    private static File next(File dir, String prefix, String suffix) {
        for (int i = 1; ; i++) {
            File f = new File(dir, String.format("%s%04d%s", prefix, i, suffix));
            if (!f.exists()) return f;
        }
    }

    /**
     * The ground picture: 10286-byte packets, each with the image's size at 33, the chunk index at
     * 37, the last-chunk flag at 41 and 10240 bytes of data at 46. Once the last one is in, the
     * image is saved as ground_WIDTHxHEIGHT.bmp.
     */
    private void ground(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] image = null;
        while (true) {
            byte[] p = new byte[24 + 6 + 16 + 10240];
            in.readFully(p);
            ByteBuffer b = le(p);
            if (image == null) image = new byte[b.getInt(33)];
            int at = b.getInt(37) * 10240;
            System.arraycopy(p, 46, image, at, Math.min(10240, image.length - at));
            if (p[41] == 1) {
                String size = (b.getShort(29) & 0xffff) + "x" + (b.getShort(31) & 0xffff);
                // The received picture is only written out here, for example as
                // ground_640x480.bmp. Neither shoot() nor groundFill makes any use of it.
                Files.write(new File(media, "ground_" + size + ".bmp").toPath(), image);
                return;
            }
        }
    }

    private static ByteBuffer le(byte[] a) {
        return ByteBuffer.wrap(a).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] ints(int... v) {
        byte[] a = new byte[4 * v.length];
        for (int i = 0; i < v.length; i++) le(a).putInt(4 * i, v[i]);
        return a;
    }

    private static void put(byte[] a, int at, String s, int max) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, a, at, Math.min(b.length, max));
    }

    private static String string(ByteBuffer f, int at, int max) {
        byte[] a = f.array();
        int n = 0;
        while (n < max && at + n < a.length && a[at + n] != 0) n++;
        return new String(a, at, n, StandardCharsets.UTF_8);
    }

    /** FTP user root with any password, at home in the media folder. */
    private class AnyPasswordUsers implements UserManager {
        public User getUserByName(String user) {
            if (!"root".equals(user)) return null;
            BaseUser u = new BaseUser();
            u.setName("root");
            u.setHomeDirectory(media.getAbsolutePath());
            u.setAuthorities(Arrays.asList(new WritePermission(), new ConcurrentLoginPermission(0, 0),
                    new TransferRatePermission(ftpRate, 0)));
            return u;
        }

        public User authenticate(Authentication auth) throws AuthenticationFailedException {
            User u = auth instanceof UsernamePasswordAuthentication ? getUserByName(((UsernamePasswordAuthentication) auth).getUsername()) : null;
            if (u == null) throw new AuthenticationFailedException("unknown user");
            return u;
        }

        public String[] getAllUserNames() {
            return new String[]{"root"};
        }

        public void delete(String user) {
        }

        public void save(User user) {
        }

        public boolean doesExist(String user) {
            return "root".equals(user);
        }

        public String getAdminName() {
            return "root";
        }

        public boolean isAdmin(String user) {
            return "root".equals(user);
        }
    }
}
