/*
 * Modal consent dialog that the back key and outside touches cannot close. The constructor
 * inflates the layout, wires the agree and disagree buttons, and builds the protocol text. The two
 * bracketed agreement titles in that text become clickable spans that open XieYiActivity, passing
 * a title and the matching URL from AgreementUrls as extras. Each button dismisses the dialog and
 * then notifies the listener if one is set, so the caller decides what agreeing or refusing means.
 */
package com.ralrobex.tooscustomproject.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.agreement.AgreementUrls;
import app.ids.ActivityIds;
import app.ids.ColorIds;
import app.ids.StringIds;
import app.ids.WidgetIds;

public class PrivacyDialog extends Dialog {

    private Context context;
    private AgreementListener listener;

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initViews runs inside the constructor, so the listener is still null here; it is read
        // only later, when a button is tapped.
        initViews();
    }

    private void setupProtocolText(TextView textView) {
        String fullText = "尊敬的用户，欢迎使用【"
                + getContext().getString(StringIds.app_name)+"】。";

        fullText = String.format(fullText + "在您使用前请仔细阅读《用户服务协议》和《隐私政策》。应用所需权限仅用于实现驾考学习功能"
                + "：存储权限缓存题库资料，网络权限同步试题与教学内容。我们仅收集"
                + "必要信息，严格遵守条款保护您的个人信息，为您提供科目一至科目四题库、学车教学指导服务。\n   点击 “同意” 意味着您已阅读并同意以上协议。");

        SpannableString spannableString = new SpannableString(fullText);

        // 查找隐私政策和用户服务协议的位置
        int privacyStart = fullText.indexOf("《隐私政策》");
        // indexOf returns the start of each title, and the end is exclusive: 《隐私政策》 is 6
        // characters, so the span covers start to start+6, and 《用户服务协议》 covers start to start+8.
        int privacyEnd = privacyStart + "《隐私政策》".length();

        int userAgreementStart = fullText.indexOf("《用户服务协议》");
        int userAgreementEnd = userAgreementStart + "《用户服务协议》".length();

        // 设置隐私政策超链接
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The click opens the viewer activity with the privacy title and URL as extras;
                // updateDrawState below tints the link in the theme color and removes the default
                // underline.
                Intent intent = new Intent(context, XieYiActivity.class);
                intent.putExtra("TITLE","隐私政策");
                intent.putExtra("CONTENT",AgreementUrls.privacyUrl);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getColor(ColorIds.data_theme_color)); // 设置链接颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置用户服务协议超链接
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, XieYiActivity.class);
                intent.putExtra("TITLE","用户服务协议");
                intent.putExtra("CONTENT",AgreementUrls.userAgreementUrl);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getColor(ColorIds.data_theme_color)); // 设置链接颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文本到TextView
        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置高亮颜色为透明，避免点击时出现背景色
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private void initViews() {
        setCanceledOnTouchOutside(false); // 屏蔽外部点击
        setCancelable(false); // 屏蔽返回键

        // With a null root, the layout params declared on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(ActivityIds.dialog_protocol_layout, null);
        setContentView(view);

        // 同意和拒绝按钮
        view.findViewById(WidgetIds.agreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when no listener has been set.
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        view.findViewById(WidgetIds.not_agreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });

        // 设置超链接协议文本
        TextView tvProtocol = view.findViewById(WidgetIds.all_protocol);
        setupProtocolText(tvProtocol);
    }

    /**
     * May be called after show, because the listener is read only when a button is tapped.
     */
    public void setAgreementListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void onAgree();
        void onDisagree();
    }
}
