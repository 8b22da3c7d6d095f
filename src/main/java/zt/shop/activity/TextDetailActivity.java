/*
 * Full-screen text viewer with the header hidden: it shows the "intent_text_detail" extra in a
 * scrollable TextView and closes on any tap on the text.
 */
package zt.shop.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.BaseActivity;

public class TextDetailActivity extends BaseActivity {
    private TextView detailTv;
    private ScrollView detailll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        setHeadVisibility(View.GONE);
        detailTv = (TextView) findViewById(R.id.text_detail_tv);
        detailll = (ScrollView) findViewById(R.id.text_detail_ll);
        // ScrollingMovementMethod lets the TextView scroll text longer than its own height.
        detailTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        String content = getIntent().getStringExtra("intent_text_detail");
        detailTv.setText(content);
        detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
