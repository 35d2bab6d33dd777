/*
 * Shows a static placeholder: it inflates a fixed layout and loads one bundled image into it with
 * Glide. It has no arguments, state or listeners, and newInstance just returns a new fragment.
 */
package xm.redp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.maidian.czsm.R;

public class NullFragment extends Fragment {




    public static NullFragment newInstance() {


        return new NullFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_null, container, false);
        ImageView imageView7 = view.findViewById(R.id.imageView7);
        Glide.with(getActivity()).load(R.mipmap.icon_jijianshangxian).into(imageView7);
        return view;
    }

}
