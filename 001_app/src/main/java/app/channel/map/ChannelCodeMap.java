/*
 * Builds a lookup table from short channel keys to the channel codes used elsewhere, creating a
 * fresh HashMap on each call; callers read it with get and receive null for any key that is not
 * listed.
 */
package app.channel.map;

import java.util.HashMap;
import java.util.Map;

public class ChannelCodeMap {
    /**
     * Each call allocates and fills a new mutable map, so changes a caller makes stay in that
     * copy. All keys are distinct, so no put overwrites an earlier one, but some values repeat.
     */
    public static Map<String, String> createCodeMap() {
        Map<String, String> map = new HashMap<>();
        map.put("cctv1", "cctv01");
        map.put("cctv2", "cctv02");
        map.put("cctv3", "cctv03");
        map.put("cctv4", "cctv04");
        map.put("cctv5", "cctv05");
        map.put("cctv6", "cctv06");
        map.put("cctv7", "cctv07");
        map.put("cctv8", "cctv08");
        // Two keys lead to the same code here: both cctvjilu and cctv9 give cctv09, so the table
        // cannot be inverted one-to-one.
        map.put("cctvjilu", "cctv09");
        map.put("cctv9", "cctv09");
        map.put("cctv10", "cctv10");
        map.put("cctv11", "cctv11");
        map.put("cctv12", "cctv12");
        map.put("cctv13", "cctv13");
        // Likewise, cctvchild and cctv14 both give cctv14.
        map.put("cctvchild", "cctv14");
        map.put("cctv14", "cctv14");
        map.put("cctv15", "cctv15");
        map.put("cctv16", "cctv16");
        map.put("cctv17", "cctv17");
        // From here through cctvyswhjp the codes carry a zm- prefix, and their stems do not always
        // follow the key; for example, taiqiu gives zm-cctvystq.
        map.put("cctvfyzq", "zm-cctvfyzq");
        map.put("taiqiu", "zm-cctvystq");
        map.put("cctvfyjc", "zm-cctvfyjc");
        map.put("cctvfaxianzhilv", "zm-cctvsjdl");
        map.put("cctvhjjc", "zm-cctvhjjc");
        map.put("cctvguofangjunshi", "zm-cctvbqkj");
        map.put("cctvdyjc", "zm-cctvdyjc");
        map.put("cctvyswhjp", "zm-cctvwhjp");
        // Province keys get a ws prefix; shan1xi and shan3xi map to two different codes, wsshanxi
        // and wsshaanxi.
        map.put("btv1", "wsbeijing");
        map.put("hunan", "wshunan");
        map.put("zhejiang", "wszhejiang");
        map.put("jiangsu", "wsjiangsu");
        map.put("anhui", "wsanhui");
        map.put("liaoning", "wsliaoning");
        map.put("heilongjiang", "wsheilongjiang");
        map.put("shandong", "wsshandong");
        map.put("henan", "wshenan");
        map.put("tianjin", "wstianjin");
        map.put("chongqing", "wschongqing");
        map.put("guangdong", "wsguangdong");
        map.put("shenzhen", "wsshenzhen");
        map.put("sichuan", "wssichuan");
        map.put("hebei", "wshebei");
        map.put("jilin", "wsjilin");
        map.put("shan1xi", "wsshanxi");
        map.put("hubei", "wshubei");
        map.put("jiangxi", "wsjiangxi");
        map.put("guangxi", "wsguangxi");
        map.put("nanfang", "wsdawanqu");
        map.put("ningxia", "wsningxia");
        map.put("qinghai", "wsqinghai");
        map.put("gansu", "wsgansu");
        map.put("shan3xi", "wsshaanxi");
        map.put("dongnan", "wsdongnan");
        map.put("xiamen", "wsxiamen");
        map.put("lvyou", "wshainan");
        map.put("yunnan", "wsyunnan");
        map.put("guizhou", "wsguizhou");
        map.put("xinjiang", "wsxinjiang");
        map.put("neimenggu", "wsneimeng");
        map.put("xizang", "wsxizang");
        map.put("bingtuan", "wsbingtuan");
        map.put("haixia", "wshaixia");
        // This group uses a local- prefix, and the final dongfang entry returns to the ws form.
        map.put("liaoningdushi", "local-liaoningdushi");
        map.put("lnbf", "local-liaoningbeifang");
        map.put("liaoningtiyu", "local-liaoningtiyu");
        map.put("dongfang", "wsdongfang");
        return map;
    }
}
