/*
 * Connects a ZoneFragment to its layout: bind looks up four required views by id in the given
 * source and assigns them to the fragment's fields, and unbind clears the same four fields.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.ChatEditText;

public class ZoneFragment$$ViewBinder<T extends com.alvolio.music.modules.archive.widget.ZoneFragment> implements ButterKnife.ViewBinder<T>
{

    /**
     * Each view is first found and then cast to the field's type. The string names the field, so
     * the finder can report which view was missing or had the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.ib_send, "field 'ib_send'");
        target.ib_send = finder.castView(view, R.id.ib_send, "field 'ib_send'");
        view = finder.findRequiredView(source, R.id.ll_input, "field 'll_input'");
        target.ll_input = finder.castView(view, R.id.ll_input, "field 'll_input'");
    }

    /**
     * Nulling the fields means the fragment holds no view references once its views are gone.
     */
    @Override
    public void unbind(T target)
    {
        target.recyclerView = null;
        target.et_content = null;
        target.ib_send = null;
        target.ll_input = null;
    }
}
