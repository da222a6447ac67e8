/*
 * Shows the fragment_introduce_three layout and nothing else, with no fields or callbacks.
 */
package com.dornero.goixemotchieudriver.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornero.goixemotchieudriver.R;

public class FragmentIntroduceThree extends Fragment {

    public FragmentIntroduceThree() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_introduce_three, container, false);
    }
 }
