package xm.redp.ui.ad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one fragment of the list at a time in the container; the others are kept added but hidden.
 */
public class FragmentTabAdapter {
    private FragmentActivity activity;
    private List<Fragment> fragments;
    private int containerId;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(containerId, fragments.get(0));
        ft.show(fragments.get(0));
        ft.commit();
    }

    public void onClickTab(int index) {
        // Runs any commit still pending, so isAdded() below is up to date.
        activity.getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragments.get(index);
        if (!fragment.isAdded()) {
            ft.add(containerId, fragment);
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (i != index && fragments.get(i).isAdded()) {
                ft.hide(fragments.get(i));
            }
        }
        ft.show(fragment);
        ft.commit();
    }
}
