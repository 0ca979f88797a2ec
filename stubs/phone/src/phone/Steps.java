package phone;

import java.io.File;
import java.time.Duration;

import stubserver.ApiServer;

/** The user's steps of the phone host (README, "Start"). */
public class Steps {

    public static void run(Device device, ApiServer server, String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String verb = words[0];
        switch (verb) {
            case "tap":
                device.tap(rest(line, 1));
                break;
            case "hold":
                device.hold(rest(line, 1));
                break;
            case "type": {
                String text = words.length > 2 ? words[2] : "";
                String sms = server.store().lastSmsCode();
                device.type(words[1], text.replace("{sms}", sms == null ? "" : sms));
                break;
            }
            case "row":
                device.row(words[1], Integer.parseInt(words[2].trim()));
                break;
            case "pull":
                device.refresh(words[1], false);
                break;
            case "more":
                device.refresh(words[1], true);
                break;
            case "allow":
            case "deny":
                Outside.answerPermissions(device, "allow".equals(verb));
                break;
            case "launch":
                // the user taps the app's icon again (after leaving it): the data it stored stays
                device.launch();
                break;
            case "back":
                device.back();
                break;
            case "wait":
                device.waitFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                break;
            case "shot":
                device.shot(new File(rest(line, 1)));
                System.out.println("saved " + rest(line, 1));
                break;
            case "push":
                Outside.push(device, rest(line, 1));
                break;
            case "camera":
                Outside.camera(device, rest(line, 1));
                break;
            case "pick":
                Outside.pick(device, rest(line, 1));
                break;
            case "wechat":
                if ("auth".equals(words[1])) {
                    Outside.wechatAuth(device, words[2].trim());
                } else if ("pay".equals(words[1])) {
                    Outside.wechatPay(device);
                } else {
                    throw new IllegalArgumentException("wechat auth CODE or wechat pay");
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step \"" + verb + "\"");
        }
    }

    /** The line after its first n words, as one text. */
    private static String rest(String line, int n) {
        String rest = line.trim();
        for (int i = 0; i < n; i++) {
            rest = rest.substring(rest.indexOf(' ') + 1).trim();
        }
        return rest;
    }
}
