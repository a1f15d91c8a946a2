/*
 * Empty common parent for fragments, extending the framework android.app.Fragment with no added
 * behaviour.
 */
package com.caldanor.huhehaote.base.fragment;

import android.app.Fragment;

public class BaseFragment extends  Fragment {
}
