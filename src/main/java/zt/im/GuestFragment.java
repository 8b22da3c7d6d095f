/*
 * A page for guests that inflates the seal_mine_fragment layout and turns its mine_fragment_ll
 * container into a login prompt. Tapping it opens a LoginFragment dialog through the hosting
 * activity's support fragment manager, under the tag "loginFragment".
 */
package zt.im;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.rongcloud.im.R;

import zt.shop.dialog.LoginFragment;

public class GuestFragment extends Fragment {

    public GuestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View settingView = inflater.inflate(R.layout.seal_mine_fragment, container, false);
        initViews(settingView);
        return settingView;
    }

    private void initViews(View view){
        LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.mine_fragment_ll);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginFragment loginFragment=new LoginFragment();
                // Passes 4 whichever pager position this instance occupies; GuestMainActivity
                // places GuestFragment at both position 0 and position 4.
                loginFragment.setGoToMain(true,4);
                loginFragment.show(getActivity().getSupportFragmentManager(),"loginFragment");
            }
        });
    }

}
