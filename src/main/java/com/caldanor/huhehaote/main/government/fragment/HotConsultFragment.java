package com.caldanor.huhehaote.main.government.fragment;

/**
 * 咨询 tab "最热": the city's public consultations, most replied first.
 */
public class HotConsultFragment extends ConsultListFragment {

    @Override
    protected String listName() {
        return "hotConsults";
    }
}
