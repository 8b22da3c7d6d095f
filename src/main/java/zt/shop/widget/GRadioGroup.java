/*
 * Makes radio buttons that may sit in different parents act as one single-choice group. Every
 * registered button gets the same click handler, which unchecks all of them, checks the clicked
 * one and reports its id to an optional listener. Buttons are registered only by the constructors.
 * setListener with a button and setRBChecked run the same handler to preselect one.
 */
package zt.shop.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/*
* 仿RadioGroup 可设置多个RB点击
* */
public class GRadioGroup {

    List<RadioButton> radios = new ArrayList<>();
    /**
     * All buttons are unchecked first. A button whose parent is exactly a RadioGroup is cleared
     * through clearCheck, which clears that whole group; other buttons are cleared through
     * setChecked(false). Then only a view whose class is exactly RadioButton, not a subclass, is
     * checked and reported.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) { // 重写radio的点击事件
            for (RadioButton rb : radios) {

                ViewParent p = rb.getParent();
                if(p.getClass().equals(RadioGroup.class)){ // 检查RB的父类是否为RadioGroup，如果是则清除其Check
                    RadioGroup rg = (RadioGroup) p;
                    rg.clearCheck();
                }else {
                    rb.setChecked(false); // 如果不是则取消其check，这里可以每个单独类型处理
                }
            }
            if(v.getClass().equals(RadioButton.class)){ // 选中被点击的RB
                ((RadioButton) v).setChecked(true);
                if(listener!=null){ // callback到监听处
                    listener.checkChangeListener(v.getId());
                }
            }
        }
    };
    RadioGroupListener listener;

    /**
     * Ids that are not found are skipped, so the group may hold fewer buttons than ids.
     */
    public GRadioGroup(Activity activity, int... radiosIDs ){
        for (int radioButtonID : radiosIDs) {
            RadioButton rb = (RadioButton) activity.findViewById(radioButtonID);
            if(rb!=null){
                radios.add(rb); // 添加到本地数组中
                rb.setOnClickListener(onClick); // 监听RB的点击事件
            }
        }
    }

    public GRadioGroup(View activity, int... radiosIDs ){
        for (int radioButtonID : radiosIDs) {
            RadioButton rb = (RadioButton) activity.findViewById(radioButtonID);
            if(rb!=null){
                radios.add(rb); // 添加到本地数组中
                rb.setOnClickListener(onClick); // 监听RB的点击事件
            }
        }
    }

    /**
     * There is no null check here, so each button passed must be non-null.
     */
    public GRadioGroup(RadioButton... radios){
        for (RadioButton rb : radios) {
            this.radios.add(rb);
            rb.setOnClickListener(onClick);
        }
    }

    /* RButton的点击事件监听接口 */
    public interface RadioGroupListener{
        void checkChangeListener(int rbId);
    }

    public void setListener(RadioGroupListener listener){
        this.listener = listener;
    }

    /**
     * The listener is stored before the click runs, so the preselected id is also reported to it.
     */
    public void setListener(RadioGroupListener listener , RadioButton rbChecked){
        this.listener = listener;
        if(rbChecked!=null){
            onClick.onClick(rbChecked);
        }
    }

    public void setRBChecked(RadioButton rbChecked){
        if(rbChecked!=null){
            onClick.onClick(rbChecked);
        }
    }

    // 清除所有RB的check
    public void clearAllCheck(){
        for(RadioButton button:radios){
            button.setChecked(false);
        }
    }
}
