/*
 * Empty support-library Fragment subclass that adds no fields or behavior.
 */
package com.nd.shihua.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{
}
