package com.caldanor.huhehaote.main.government.fragment;

/**
 * 咨询 tab "最新": the city's public consultations, newest first.
 */
public class NewConsultFragment extends ConsultListFragment {

    @Override
    protected String listName() {
        return "newConsults";
    }
}
