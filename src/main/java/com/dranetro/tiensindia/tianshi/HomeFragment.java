package com.dranetro.tiensindia.tianshi;

import android.app.Fragment;

/**
 * Content fragment that displayView can place in the container; the drawer screens add their own
 * content, so nothing creates one yet.
 */
public class HomeFragment extends Fragment {
}
