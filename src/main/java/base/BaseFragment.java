package base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments shown in BillsOperateRecordActivity.
 */
public abstract class BaseFragment extends Fragment {

    /** Hook: reload the page's data; called by the host when a child screen reports a change. */
    public void reloadOnVisible() {
    }

    /** Starts a screen for a result, then the transition (animation codes as in BaseActivity). */
    public void openActivity(Intent intent, int requestCode, int animType) {
        startActivityForResult(intent, requestCode);
        if (getActivity() != null) {
            BaseActivity.overrideTransition(getActivity(), animType);
        }
    }
}
