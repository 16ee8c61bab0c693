package com.garlaro;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlaro.adapter.BaseListAdapter;

/**
 * Titled list of the adapter's rows. A tap hands the row's index and map to the listener and
 * closes the dialog.
 */
public abstract class ListDialog extends Dialog implements AdapterView.OnItemClickListener {
	protected Context context;
	final SelectionListener listener;
	final ListView listView;
	BaseListAdapter adapter;

	public ListDialog(Context context, SelectionListener listener) {
		this(context, listener, false);
	}

	/**
	 * With adapterLater the subclass calls setAdapter itself once its own fields are set.
	 */
	public ListDialog(Context context, SelectionListener listener, boolean adapterLater) {
		super(context);
		this.context = context;
		this.listener = listener;
		setTitle(getDialogTitle());
		listView = new ListView(context);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		if (!adapterLater) setAdapter(createAdapter());
	}

	public abstract BaseListAdapter createAdapter();

	public abstract String getDialogTitle();

	public void setAdapter(BaseListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.onItemSelected(position, adapter.getItemAt(position));
		dismiss();
	}
}
