package com.dornero.goixemotchieudriver.Fragment;

import android.support.v4.app.Fragment;

public class FragmentIntroduceOne extends Fragment {

    /**
     * The system re-creates fragments through this constructor, so it must stay public.
     */
    public FragmentIntroduceOne() {
        // Required empty public constructor
    }

 }
