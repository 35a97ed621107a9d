package app.agreement;

/**
 * 协议URL
 */
public class AgreementUrls {
    // 隐私政策URL
    public static String privacyUrl = "http://api.agreement.example/agreement/app/privacy";

    // 用户协议URL
    public static String userAgreementUrl = "http://api.agreement.example/agreement/app/user";
}
