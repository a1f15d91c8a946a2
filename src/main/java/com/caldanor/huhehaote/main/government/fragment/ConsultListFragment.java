package com.caldanor.huhehaote.main.government.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.net.RequestParams;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.main.government.ConsultDetailActivity;
import com.caldanor.huhehaote.main.government.adapter.ConsultAdapter;
import com.caldanor.huhehaote.main.government.bean.ConsultBean;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * A paged list of the city's public consultations in one order (the tabs of
 * GovConsultPageFragmentActivity). A row opens the consultation with its replies; scrolling to the
 * end loads the next page.
 */
public abstract class ConsultListFragment extends Fragment {

    public interface LoadFinishListener {
        void LoadFinish();
    }

    private static final int LIMIT = 10;
    private LoadFinishListener loadFinishListener;
    private ListView listView;
    private TextView emptyView;
    private ConsultAdapter adapter;
    private final ArrayList<ConsultBean.ItemsEntity> items = new ArrayList<>();
    private int page = 1;
    private boolean hasNextPage;
    private boolean loading;

    /** The list's path under hs/consult/ on the server. */
    protected abstract String listName();

    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gov_consult_list_frgm, container, false);
        listView = (ListView) view.findViewById(R.id.consult_list_lv);
        emptyView = (TextView) view.findViewById(R.id.consult_list_empty);
        adapter = new ConsultAdapter(getActivity(), false);
        adapter.setData(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ConsultBean.ItemsEntity consult = items.get(position);
                Intent intent = new Intent(getActivity(), ConsultDetailActivity.class);
                intent.putExtra("consultId", "" + consult.getId());
                intent.putExtra("type", "consults");
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && hasNextPage && !loading) {
                    load(page + 1);
                }
            }
        });
        getConsultsData();
        return view;
    }

    /** Reloads the list from its first page. */
    public void getConsultsData() {
        if (listView != null) {
            load(1);
        }
    }

    private void load(final int wanted) {
        loading = true;
        String url = "https://portal.example/hs/consult/" + listName() + "?page=" + wanted + "&limit=" + LIMIT
                + "&cityCode=" + RequestParams.getCityCode(getActivity());
        new MyOkHttpUtils(false, getActivity(), url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                finished();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                if (resultCode == Constants.ResponStatus.RESPONSE_SUCCESS && isAdded()) {
                    ConsultBean bean = FastJsonUtils.getObject(response, ConsultBean.class);
                    if (bean != null && bean.getItems() != null) {
                        if (wanted == 1) {
                            items.clear();
                        }
                        items.addAll(bean.getItems());
                        page = wanted;
                        hasNextPage = bean.isHasNextPage();
                        adapter.setData(items);
                    }
                }
                finished();
            }
        };
    }

    private void finished() {
        loading = false;
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (loadFinishListener != null) {
            loadFinishListener.LoadFinish();
        }
    }
}
