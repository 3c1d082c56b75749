/*
 * Shows the fixed privacy policy layout. It holds no state and inflates fragment_privacy without
 * attaching it, which leaves attaching to the fragment manager.
 */
package com.talvator.telegramstickers.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvator.telegramstickers.R;

public class PrivacyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }
}
