/*
 * A popup that lists saved login records. When one is tapped, it posts a ChangeAccountEvent with
 * that record's identifier and password on the shared event bus, then dismisses itself. The list
 * and the click use the same identifier: the account field, or the mobile number when account is
 * empty or "0".
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChangeAccountEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class ChoseAccountPopupWindow extends CustomPopupWindow {

    private ListView mUserListView;
    private List<LoginInfo> list;

    public ChoseAccountPopupWindow(Context context, int resource, List<LoginInfo> list, int width, int height) {
        super(context, resource, width, height, false);
        // The caller's list reference is kept as given; init runs after this assignment because
        // the adapter reads it.
        this.list = list;
        init();
    }

    public void init() {
        mUserListView = mRootView.findViewById(R.id.account_list);
        AccountAdapter adapter = new AccountAdapter();
        mUserListView.setAdapter(adapter);
        mUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, so this is the LoginInfo
                // at the tapped row.
                LoginInfo info = (LoginInfo) parent.getItemAtPosition(position);
                String password = info.password;
                String account;
                if(StringUtils.isEmpty(info.account) || info.account.equals("0")){
                    account = info.mobile;
                }else{
                    account = info.account;
                }
                BusProvider.getBusInstance().post(new ChangeAccountEvent(account,password));
                dismiss();
            }
        });
    }


    /**
     * Overridden with an empty body, so nothing happens when this hook is invoked.
     */
    @Override
    protected void setBackground() {

    }

    private class AccountAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            LViewHolder holder;
            // A recycled row carries its LViewHolder in the tag, so findViewById runs only when a
            // new row is inflated.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_account_pop, null);
                holder = new LViewHolder();
                holder.userAccount = view.findViewById(R.id.text_account);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (LViewHolder) view.getTag();
            }

            LoginInfo c = list.get(position);
            if(StringUtils.isEmpty(c.account) || c.account.equals("0")){
                holder.userAccount.setText(c.mobile);
            }else{
                holder.userAccount.setText(c.account);
            }

            return view;
        }
    }

    /**
     * Caches each row's text view between getView calls.
     */
    private class LViewHolder {
        public TextView userAccount;
    }
}
