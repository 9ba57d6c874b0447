package interfaces;

import android.support.v4.app.Fragment;

/** A page that BackHandledInterface hosts; nothing in the app uses either yet. */
public abstract class BackHandledFragment extends Fragment {
}
