/*
 * Shows a fixed about-us screen: a block of text and a QR image under a title supplied through the
 * base class hook.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;

public class AboutUsActivity extends BaseConfigTitleActivity {

    private TextView mTextView;
    private ImageView image;
    /**
     * The text is set verbatim into the text view by initView, so editing it needs no other code
     * change.
     */
    private static final String TEXT="关于我们：\n\n"
            +"星火OA是一款针对校园的办公系统，该系统经过近百所学校实地的考察调研，对学校的日常业务非常的熟悉了解，然后软件经过不断的调整优化打磨，形成了目前这套实用高效方便快捷的一套办公OA。\n"
            + "亲爱的老师们，在使用过程中如果有好的意见和建议，或者使用过程中遇到任何问题，欢迎加入如下的QQ群，我们第一时间为您解答。我们的愿景：力争做最好用的校园OA办公系统。\n";

    /**
     * Starts the screen with an explicit intent and no extras, so the screen takes no input.
     */
    public static void open(Context context){
        Intent intent=new Intent(context,AboutUsActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected String getTitleString() {
        return "关于我们";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void findView() {
        mTextView = (TextView) findViewById(R.id.textview);
        image = (ImageView) findViewById(R.id.image);
    }

    /**
     * Both views are looked up in findView, so findView must have run first or these calls hit
     * null fields.
     */
    @Override
    protected void initView() {
        mTextView.setText(TEXT);
        image.setImageResource(R.drawable.qr_about_us);
    }
}
