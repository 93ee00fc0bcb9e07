/*
 * Hands out one Fragment per tab position from a static cache. createFragment returns the cached
 * instance when the position was seen before; otherwise it builds the fragment for that position,
 * stores it and returns it. Repeated calls for the same position then reuse one object.
 */
package com.calrolio.ybyk.base.factory;

import android.support.v4.app.Fragment;

import com.calrolio.ybyk.base.BaseFragment;
import com.calrolio.ybyk.ui.fragment.ClinicFragment;
import com.calrolio.ybyk.ui.fragment.CommunityFragment;
import com.calrolio.ybyk.ui.fragment.ConsultFragment;
import com.calrolio.ybyk.ui.fragment.HealthFragment;
import com.calrolio.ybyk.ui.fragment.PersonalFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {
	private static final int CLINIC = 0;
	private static final int HEALTH = 1;
	private static final int CONSULT = 2;
	private static final int COMMUNITY = 3;
	private static final int PERSONAL = 4;
	/**
	 * Static, so cached fragments are shared by all callers and keyed by position.
	 */
	private static Map<Integer, Fragment> mCacheFragments = new HashMap<Integer, Fragment>();

	public static Fragment createFragment(int position) {
		BaseFragment fragment = null;
		if (mCacheFragments.containsKey(position)) {
			return mCacheFragments.get(position);
		}
		switch (position) {
		case CLINIC:
			fragment = new ClinicFragment();
			break;
		case HEALTH:
			fragment = new HealthFragment();
			break;
		case CONSULT:
			fragment = new ConsultFragment();
			break;
		case COMMUNITY:
			fragment = new CommunityFragment();
			break;
		case PERSONAL:
			fragment = new PersonalFragment();
			break;
		}
		// A position outside 0 to 4 leaves fragment null, and that null is stored too, so later
		// calls for that position also return null.
		mCacheFragments.put(position, fragment);
		return fragment;
	}
}
