/*
 * Draws a three-step progress header for the add-product form. The constructors inflate a layout
 * that holds three step circles, three step labels and two connector bars, and the setStep methods
 * recolour them. Each setStep call rewrites all eight views, so callers may move forward or back
 * in any order. Steps up to and including the chosen one show in the theme colour, and later steps
 * show grey.
 */
package zt.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

public class AddProductHeaderLayout extends LinearLayout {

    /**
     * Circle views for each step; their background switches between the blue and grey oval
     * drawables.
     */
    private TextView stepOneTV,stepTwoTV,stepThreeTV;
    private TextView stepOneNameTV,stepTwoNameTV,stepThreeNameTV;
    /**
     * Connector bars between steps one and two and between steps two and three; a bar's colour
     * shows whether the later step has been reached.
     */
    private View oneToTwoV,twoToThreeV;

    public AddProductHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public AddProductHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so the inflated root
     * becomes this layout's only child. The fields are looked up inside it and are null if an id
     * is missing, and the setStep methods use them without checks.
     */
    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.add_product_header_layout,this,false);
        addView(view);
        stepOneTV = (TextView) view.findViewById(R.id.step_one_tv);
        stepOneNameTV = (TextView) view.findViewById(R.id.step_one_name_tv);
        stepTwoTV = (TextView) view.findViewById(R.id.step_two_tv);
        stepTwoNameTV = (TextView) view.findViewById(R.id.step_two_name_tv);
        stepThreeTV = (TextView) view.findViewById(R.id.step_three_tv);
        stepThreeNameTV = (TextView) view.findViewById(R.id.step_three_name_tv);
        oneToTwoV = view.findViewById(R.id.step_one_to_two_v);
        twoToThreeV = view.findViewById(R.id.step_two_to_three_v);

    }

    public void setStepOne(){
        stepOneTV.setBackgroundResource(R.drawable.oval_blue);
        stepTwoTV.setBackgroundResource(R.drawable.oval_cccccc);
        stepThreeTV.setBackgroundResource(R.drawable.oval_cccccc);
        stepOneNameTV.setTextColor(getResources().getColor(R.color.main_theme_color));
        stepTwoNameTV.setTextColor(getResources().getColor(R.color.group_list_gray));
        stepThreeNameTV.setTextColor(getResources().getColor(R.color.group_list_gray));
        oneToTwoV.setBackgroundResource(R.color.group_list_gray);
        twoToThreeV.setBackgroundResource(R.color.group_list_gray);
    }

    /**
     * Steps one and two and the bar between them take the theme colour, while step three and its
     * bar stay grey.
     */
    public void setStepTwo(){
        stepOneTV.setBackgroundResource(R.drawable.oval_blue);
        stepTwoTV.setBackgroundResource(R.drawable.oval_blue);
        stepThreeTV.setBackgroundResource(R.drawable.oval_cccccc);
        stepOneNameTV.setTextColor(getResources().getColor(R.color.main_theme_color));
        stepTwoNameTV.setTextColor(getResources().getColor(R.color.main_theme_color));
        stepThreeNameTV.setTextColor(getResources().getColor(R.color.group_list_gray));
        oneToTwoV.setBackgroundResource(R.color.main_theme_color);
        twoToThreeV.setBackgroundResource(R.color.group_list_gray);
    }

    public void setStepThree(){
        stepOneTV.setBackgroundResource(R.drawable.oval_blue);
        stepTwoTV.setBackgroundResource(R.drawable.oval_blue);
        stepThreeTV.setBackgroundResource(R.drawable.oval_blue);

        stepOneNameTV.setTextColor(getResources().getColor(R.color.main_theme_color));
        stepTwoNameTV.setTextColor(getResources().getColor(R.color.main_theme_color));
        stepThreeNameTV.setTextColor(getResources().getColor(R.color.main_theme_color));

        oneToTwoV.setBackgroundResource(R.color.main_theme_color);
        twoToThreeV.setBackgroundResource(R.color.main_theme_color);
    }
}
