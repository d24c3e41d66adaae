/*
 * Defines one shared set of typed preference items that passes "linphone_pref" to MHPreference.
 * Each item has a key and usually a default, and many also have a grouping label, a title, a
 * description, and either enumerated options or a pair of numeric bounds. Several defaults come
 * from MHAppRuntimeInfo, and they are computed when the single instance is built during class
 * initialization. Many items use instance-initializer blocks to register alternate key spellings.
 * The four R-algorithm echo items also push every new value into LinphonePreferences.instance().
 */
package org.linphone;

import com.mhearts.mhsdk.config.MHAppRuntimeInfo;
import com.mhearts.mhsdk.config.MHConstants;
import com.mhearts.mhsdk.config.MHDmItem;
import com.mhearts.mhsdk.config.MHPreference;

public class MHLinphonePreference extends MHPreference {
    /**
     * VIDEO_TYPE offers MODE_HDMI, MODE_CAMERA and MODE_IPC_CAMERA as options, but the values 2 to
     * 5 below are not among its options. These are compile-time constants, so reading them from
     * another class does not trigger this class's initialization.
     */
    public final static int MODE_HDMI = 0;
    public final static int MODE_CAMERA = 1;
    public final static int MODE_IPC_CAMERA = 1001;
    public final static int MODE_CAMERA_CHANGED = 2;
    public final static int MODE_CAMERA_CHANGED_SAVE = 3;
    public final static int MODE_CAMERA_CHANGED_RET = 4;
    public final static int MODE_CAMERA_CHANGED_TEMP = 5;

    /**
     * AEC_TYPE uses MX_AEC as its default and these two values as its only options.
     */
    public static final int MX_AEC = 0;
    public static final int MR_AEC = 1;

    //视频降噪优化
    public final MHIntItem NRR = new MHIntItem("NRR",
            0, "用户设置-图像", "视频降噪优化", "",
            MHDmItem.DmEnum.a(-1, "低"),
            MHDmItem.DmEnum.a(0, "中"),
            MHDmItem.DmEnum.a(1, "高")){{
                // The double-brace block is an instance initializer of an anonymous subclass. It
                // runs right after the MHIntItem constructor, so migrateDmKeyFrom acts on the new
                // item before the field is assigned.
                migrateDmKeyFrom("nnr");
    }};

    //TLS安全传输
    public final MHStringItem TLS = new MHStringItem("tls_on");

    //高清(FULLHD)
    public final MHBooleanItem FULL_HD = new MHBooleanItem("FULL_HD");

    //自动应答模式，false则关闭
    public final MHBooleanItem AUTO_ANSWER = new MHBooleanItem("AUTO_ANSWER", MHConstants.a(),
            "用户设置-账号与安全", "自动接听", "收到呼叫后自动接听"){{
                // Both calls run in order on the new item, so one alternate key is registered
                // through each of the two migration methods.
                migrateKeyFrom("autoAnswer");
                migrateDmKeyFrom("auto_answer");
    }};

    //入会后静麦，默认为false
    public final MHBooleanItem AUTO_MUTE = new MHBooleanItem("AUTO_MUTE", false,
            "用户设置-账号与安全", "入会后静麦", "入会后自动将mic静音"){{
            migrateKeyFrom("autoMute");
            migrateDmKeyFrom("auto_mute");
    }};

    //入会后静音，默认为false
    public final MHBooleanItem AUTO_SILENCE = new MHBooleanItem("AUTO_SILENCE", false,
            "用户设置-账号与安全", "入会后静音", "入会后自动将音量调到最低"){{
            migrateKeyFrom("autoSilence");
            migrateDmKeyFrom("auto_silence");
    }};

    //会议音量
    public final MHIntItem CONF_VOLUME = new MHIntItem("CONF_VOLUME");
    //已弃用
    public final MHBooleanItem deprecated_SHOW_FULL = new MHBooleanItem("SHOW_FULL");

    //0表示Hdmi,1为Camera,1001为IPC相机
    public final MHIntItem VIDEO_TYPE = new MHIntItem("VIDEO_TYPE", (MHAppRuntimeInfo.f() == null ? (MHAppRuntimeInfo.az() || MHAppRuntimeInfo.G() ? MODE_HDMI : MODE_CAMERA) : MHAppRuntimeInfo.f().a(MHAppRuntimeInfo.P())),
            "用户设置-图像", "视频信号源", "所使用的视频信号源",
            MHDmItem.DmEnum.a(MODE_HDMI, "HDMI IN（适用于M4/M4S）"),
            MHDmItem.DmEnum.a(MODE_CAMERA, "摄像头（适用于M4/M4S）"),
            MHDmItem.DmEnum.a(31, "摄像头（适用于星远自研硬件）"),
            MHDmItem.DmEnum.a(32, "HDMI IN（适用于星远自研硬件）"),
            MHDmItem.DmEnum.a(33, "保留"),
            MHDmItem.DmEnum.a(34, "保留"),
            MHDmItem.DmEnum.a(35, "保留"),
            MHDmItem.DmEnum.a(36, "保留"),
            MHDmItem.DmEnum.a(MODE_IPC_CAMERA, "IPC 摄像头")){
        {
            migrateDmKeyFrom("video_type");
        }
    };
    /**
     * The default uses the same fallback as VIDEO_TYPE when f() returns null: MODE_HDMI (0) if
     * az() or G() is true, otherwise MODE_CAMERA (1). When f() is non-null, this item takes
     * f().a(true), while VIDEO_TYPE takes f().a(P()). The option list matches VIDEO_TYPE and
     * includes 31 to 36 and 1001, so a stored value is not limited to the MODE constants.
     */
    public final MHIntItem VIDEO_TYPE_DEPUTY = new MHIntItem("VIDEO_TYPE_DEPUTY", (MHAppRuntimeInfo.f() == null ? (MHAppRuntimeInfo.az() || MHAppRuntimeInfo.G() ? MODE_HDMI : MODE_CAMERA) : MHAppRuntimeInfo.f().a(true)),
            "用户设置-图像","小号视频信号源","小号所使用的视频信号源",
            MHDmItem.DmEnum.a(MODE_HDMI, "HDMI IN（适用于M4/M4S）"),
            MHDmItem.DmEnum.a(MODE_CAMERA, "摄像头（适用于M4/M4S）"),
            MHDmItem.DmEnum.a(31, "摄像头（适用于星远自研硬件）"),
            MHDmItem.DmEnum.a(32, "HDMI IN（适用于星远自研硬件）"),
            MHDmItem.DmEnum.a(33, "保留"),
            MHDmItem.DmEnum.a(34, "保留"),
            MHDmItem.DmEnum.a(35, "保留"),
            MHDmItem.DmEnum.a(36, "保留"),
            MHDmItem.DmEnum.a(MODE_IPC_CAMERA, "IPC 摄像头")){};


    public final MHStringItem CAMERA_INFOS_FOR_M8 = new MHStringItem("CAMERA_INFOS_FOR_M8");

    public final MHBooleanItem AEC_MODE = new MHBooleanItem("AEC_MODE", true, "用户设置-声音",
            "回声处理开关", "") {{
                migrateDmKeyFrom("aec_mode");
            }};

    //回声算法类型，0为X算法，1为R算法
    public final MHIntItem AEC_TYPE = new MHIntItem("AEC_TYPE", MX_AEC,
            "用户设置-声音", "回声算法类型", "",
            MHDmItem.DmEnum.a(MX_AEC,"X算法","星远算法"),
            MHDmItem.DmEnum.a(MR_AEC,"R算法","云帆算法")) {{
                migrateDmKeyFrom("aec_type");
            }};

    /**
     * This item is a plain boolean that defaults to true. ENABLE_HDMI_IN just below is an int
     * instead, so it can hold the -1 auto option as well as 0 (off) and 1 (on); it defaults to -1.
     */
    public final MHBooleanItem ENABLE_HDMI_IN_AUDIO = new MHBooleanItem("ENABLE_HDMI_IN_AUDIO", true,
            "用户设置-声音", "HDMI IN本地扩音", "打开后，HDMI IN输入的声音会在本机播放。注：仅在会议中生效") {{
                migrateDmKeyFrom("enable_hdmi_in_audio");
            }};

    //HDMI IN输入的声音传送给远端
    public final MHIntItem ENABLE_HDMI_IN = new MHIntItem("ENABLE_HDMI_IN", -1,
            "用户设置-声音","HDMI IN声音输入", "打开后，HDMI IN输入的声音会传送给远端",
            MHDmItem.DmEnum.a(-1, "自动适配", "输入配置为多媒体时自动打开；声音场景是“吊麦+跟踪机”时跟随副号的静音状态打开或关闭"),
            MHDmItem.DmEnum.a(0, "关闭"),
            MHDmItem.DmEnum.a(1, "打开"));

    /**
     * The && short-circuits, so d() is called only when f() is non-null. If f() returns null, the
     * default is false.
     */
    public final MHBooleanItem ENABLE_BUILTIN_SPEAKER = new MHBooleanItem("ENABLE_BUILTIN_SPEAKER",
            (MHAppRuntimeInfo.f() != null) && MHAppRuntimeInfo.f().d(), "用户设置-声音",
            "启用内置喇叭", "注：仅部分设备带有内置喇叭");
    //48v模式开关，true为开启
    public final MHBooleanItem CANNON_48V_PHANTOM_POWER = new MHBooleanItem("CANNON_48V_PHANTOM_POWER", false,
            "用户设置-声音","幻象供电","卡农（差分）接口启用48V幻象供电") {{
                migrateDmKeyFrom("cannon_48v_mode");
    }};

    //本地扩音开关
    public final MHBooleanItem SPEAKER_MODE = new MHBooleanItem("SPEAKER_MODE", false,
            "用户设置-声音","本地扩音(LINE OUT)","打开后，LINE IN和XLR输入的声音会在本机播放") {{
                migrateDmKeyFrom("speak_mode");
    }};

    //来电铃音强度格式[-2,1]左闭右闭区间
    public final MHIntItem RING_LEVEL = new MHIntItem("RING_LEVEL",
            0, "用户设置-声音", "来电响铃音量", "",
            MHDmItem.DmEnum.a(-2, "关"),
            MHDmItem.DmEnum.a(-1, "低"),
            MHDmItem.DmEnum.a(0, "标准"),
            MHDmItem.DmEnum.a(1, "高")) {{
                // The default is 0 (standard) within the options -2 to 1. An old key and an old dm
                // key are both registered.
                migrateKeyFrom("RINGLEVEL");
                migrateDmKeyFrom("ringlevel");
    }};

    //视频清晰模式
    public final MHIntItem VIDEO_LEVEL = new MHIntItem("VIDEO_LEVEL",
            (MHAppRuntimeInfo.ac() ? 2 :(MHAppRuntimeInfo.aa() ? 0 : 1)),
            "用户设置-图像", "全高清模式", "",
            MHDmItem.DmEnum.a(0, "高"),
            MHDmItem.DmEnum.a(1, "标准"),
            MHDmItem.DmEnum.a(2, "低")) {{
                // The default checks ac() first, which gives 2 (low); if ac() is false and aa() is
                // true, the default is 0 (high); otherwise it is 1 (standard). A lower number
                // means a higher quality level here.
                migrateKeyFrom("VIDEOLEVEL");
                migrateDmKeyFrom("videolevel");
    }};

    //SDK详细日志，默认false
    public final MHBooleanItem SDK_LOG = new MHBooleanItem("sdk_log", false, "通用",
            "打开sdk详细日志", "注：仅用于app");

    //选择的麦克风
    public final MHIntItem SELECTED_MIC = new MHIntItem("SELECTED_MIC",
            0, "用户设置-声音", "当前使用的麦克风",
            "0为默认，其他手动输入的数字类型为操作者自定义，该项操作者前提应该知道每个数字类型设置到sdk中对应的麦回声处理类型",
            0, 10) {{
                // The trailing 0 and 10 form the numeric bound pair, and the default 0 sits at the
                // lower end.
                migrateDmKeyFrom("selected_mic");
    }};

    //回声算法时延 range(0-999)
    public final MHIntItem EC_DELAY = new MHIntItem("EC_DELAY",
            0, "用户设置-声音", "回声算法时延值", "",
            0, 999) {{
                migrateDmKeyFrom("ec_delay");
    }};

    //本地扩音音量
    public final MHIntItem LOCAL_SPEAKER_VALUE = new MHIntItem("LOCAL_SPEAKER_VALUE", 0,
            "用户设置-声音", "本地扩音音量", "", 0, 25) {{
                migrateDmKeyFrom("local_speaker_value");
    }};

    //是否上报QoS统计信息,默认true
    public final MHBooleanItem IS_UPLOAD_QOS = new MHBooleanItem("IS_UPLOAD_QOS", true,
        "功能定制","上报QoS", "是否上报会议中的QoS统计信息"){{
            migrateDmKeyFrom("is_upload_qos");
    }};
    //是否静音HDMI输入
    public final MHBooleanItem IS_HDMI_IN_MUTE = new MHBooleanItem("IS_HDMI_IN_MUTE", true);
    /**
     * No options or bounds are given, so this is a plain toggle that is off by default.
     */
    public final MHBooleanItem ENABLE_H265 = new MHBooleanItem("ENABLE_H265", false, "用户设置-图像", "使用H.265", "");

    //M4闪绿屏规避方案
    public final MHIntItem VOID_FLASH_GREEN_MODE = new MHIntItem("VOID_FLASH_GREEN_MODE", 1, "通用", "M4闪绿屏规避方案", "规避4.4系统切换视频窗口时闪绿屏问题，所使用的方案",
            MHDmItem.DmEnum.a(0, "不规避"),
            MHDmItem.DmEnum.a(1, "unset有变化的窗口"),
            MHDmItem.DmEnum.a(2, "保留"));

    //-------------------------------------------------------------------
    //[R算法专用]
    //范围[0,200]
    public final MHIntItem MINGRI_EC_TWOWAY_SPEEK_THRESHOLD = new MHIntItem(
            "MINGRI_EC_TWOWAY_SPEEK_THRESHOLD", 16, "用户设置-声音", "双讲阈值", "仅用于云帆回声算法", 0, 200) {
        // Each of the four R-algorithm items overrides onChanged the same way. super.onChanged()
        // runs first, and then get() supplies the current value to the matching
        // LinphonePreferences setter.
        @Override
        protected void onChanged() {
            super.onChanged();
            // The value is forwarded only when onChanged fires. Nothing in this class pushes the
            // default 16 at construction.
            LinphonePreferences.instance().setMrTwowaySpeekThreshold(get());
        }
    };
    //范围[0,29]
    public final MHIntItem MINGRI_EC_DENOISE_VOICE_ON = new MHIntItem(
            "MINGRI_EC_DENOISE_VOICE_ON", 0, "用户设置-声音", "降噪（有话音）", "仅用于云帆回声算法", 0, 29) {
        @Override
        protected void onChanged() {
            super.onChanged();
            // Forwards a value in the declared 0 to 29 bound pair to the denoise setter used while
            // voice is present.
            LinphonePreferences.instance().setMrDenoiseVoiceOn(get());
        }
    };
    //范围[0,29]
    public final MHIntItem MINGRI_EC_DENOISE_VOICE_OFF = new MHIntItem(
            "MINGRI_EC_DENOISE_VOICE_OFF", 0, "用户设置-声音", "降噪（无话音）", "仅用于云帆回声算法", 0, 29) {
        @Override
        protected void onChanged() {
            super.onChanged();
            // Same pattern, but for the setter used while there is no voice.
            LinphonePreferences.instance().setMrDenoiseVoiceOff(get());
        }
    };
    //范围[0,50]
    public final MHIntItem MINGRI_EC_AGC_GAIN = new MHIntItem(
            "MINGRI_EC_AGC_GAIN", 29, "用户设置-声音", "AGC增益", "仅用于云帆回声算法", 0, 50) {
        @Override
        protected void onChanged() {
            super.onChanged();
            // Forwards the AGC gain, whose default is 29 within bounds 0 to 50.
            LinphonePreferences.instance().setMrAgcGain(get());
        }
    };
    //------------------------------------------------------------------
    public final MHBooleanItem RESELECT_WHEN_DOWN_QOS_CHANGED = new MHBooleanItem(
            "RESELECT_WHEN_DOWN_QOS_CHANGED", true,"功能定制", "QoS变化重选流", "检测到下行QoS变化时，是否重新选择其他档次的视频流");
    /**
     * The default is 1, chosen from the three listed modes 0 to 2.
     */
    public final MHIntItem RESELECT_MODE = new MHIntItem("RESELECT_MODE", 1,"功能定制", "QoS变化重选流判定模式", "发生丢包时，以哪种方式来决定升档或降档",
            MHDmItem.DmEnum.a(0, "传统统计方式"),
            MHDmItem.DmEnum.a(1, "忽略无效重传包"),
            MHDmItem.DmEnum.a(2, "忽略所有重传包"));

    /**
     * The instance is created eagerly during static initialization. Every item default, including
     * those that call MHAppRuntimeInfo, is therefore evaluated at the class's first active use,
     * such as the first getInstance() call.
     */
    private static MHLinphonePreference ourInstance = new MHLinphonePreference();

    public static MHLinphonePreference getInstance() {
        return ourInstance;
    }

    /**
     * The constructor is private, so ourInstance is the only instance this class creates. Java
     * runs super("linphone_pref") first and then every field initializer in textual order,
     * including IPC_CAMERA_VIDEO_1 and IPC_CAMERA_VIDEO_2, which are declared below the
     * constructor.
     */
    private MHLinphonePreference() {
        super("linphone_pref");
    }


    public final MHStringItem IPC_CAMERA_VIDEO_1 = new MHStringItem("IPC_CAMERA_VIDEO_1", "","通用", "", "") {
    };
    public final MHStringItem IPC_CAMERA_VIDEO_2 = new MHStringItem("IPC_CAMERA_VIDEO_2", "","通用", "", "") {
    };

}
