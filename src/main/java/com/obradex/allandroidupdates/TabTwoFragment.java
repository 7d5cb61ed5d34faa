/*
 * Shows a vertical list in a RecyclerView inflated from tab_fragment_blank. onCreate stores the
 * host activity as the context, and onCreateView then passes a one-element list holding a single
 * space, along with that context, to TabTwoAdapterRecycler. A LinearLayoutManager lays the rows
 * out top to bottom.
 */
package com.obradex.allandroidupdates;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TabTwoFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    public static String TAG = "updates";
    private RecyclerView.LayoutManager mLayoutManager;
    ArrayList<TabOneSetGetstrings> mItems;
    public Context mContext;


    public TabTwoFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each fragment keeps its own activity, for the adapter built in onCreateView.
        mContext = getActivity();


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View returnView = inflater.inflate(R.layout.tab_fragment_blank, container, false);

        mRecyclerView = (RecyclerView) returnView.findViewById(R.id.rv_recycler_view);
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size, so it can skip a full relayout when items change.
        mRecyclerView.setHasFixedSize(true);


        List<String> lista = new ArrayList<>();
        // The list has exactly one entry, so the adapter is given one row whose string is a single
        // space.
        lista.add(" ");



        TabTwoAdapterRecycler adapter = new TabTwoAdapterRecycler(lista,mContext);
        mRecyclerView.setAdapter(adapter);

        // set layout manager to our recycler view
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager is set after the adapter; RecyclerView lays out nothing until both
        // are present.
        mRecyclerView.setLayoutManager(mLayoutManager);




        return returnView;
    }



}
