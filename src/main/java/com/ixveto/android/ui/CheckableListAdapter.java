/*
 * Shows list rows that each carry a check box and reports user ticks to an ItemCheckListener.
 * onViewCreated attaches the shared CheckChangeListener to each row's check box and records the
 * box. bindView fills the title and copies the item's checked state into the box.
 * CheckChangeListener reads suppressCallback and itemListener from this adapter to decide whether
 * to pass a change on. destroy detaches the listener from every recorded box before the base class
 * tears down.
 */
package com.ixveto.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.base.view.list.ItemListAdapter;
import com.app.core.base.view.list.ListItem;
import com.ixveto.android.strings.ComponentItem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <code>CheckableListAdapter</code> is an object to display
 * CheckBox for each item. When a user tick the checkbox, the
 * listener of the adapter is called with the item.
 * 
 */
public final class CheckableListAdapter extends ItemListAdapter {

    //  ID in the layout for an item
    private int titleId = R.id.title_id;
    private int checkBoxId = R.id.check_box_id;

    /**
     * Every check box that got the listener in onViewCreated, kept so destroy can detach them all;
     * the contains check keeps a box seen again from being listed twice.
     */
    private List checkBoxes = new LinkedList();
    
    // true while the check state is set from the item
    boolean suppressCallback = false;
    
    // callback
    private CompoundButton.OnCheckedChangeListener checkListener =
    	new CheckChangeListener(this);
    
    /**
     * Read by CheckChangeListener; when it is null, ticks are dropped after the item lookup.
     */
    ItemCheckListener itemListener = null;

    
    /**
     * Instantiates a new checkable list adapter.
     *
     * @param context  the context
     * @param items    the items
     * @param listener the item-checked listener
     */
    public CheckableListAdapter(Context context,
            List items,
            ItemCheckListener listener) {
        super(context, items,
                R.layout.checkable_list_item,
                R.id.separator_id, 
                R.id.circle_animation_id);
        
        itemListener = listener;
    }

    @Override
    protected final void onViewCreated(View view, ViewGroup container, 
            ListItem item) {
        super.onViewCreated(view, container, item);

        // set title to bold
        TextView title = (TextView) view.findViewById(labelId);
        if(title != null) {
            title.getPaint().setFakeBoldText(true);
        }
        
        ExpandableItem checkItem = (ExpandableItem) item;
        if(checkItem != null) {
    
            CheckBox checkBox = (CheckBox) view.findViewById(checkBoxId);
            if(checkBox != null) {
            	checkBox.setOnCheckedChangeListener(checkListener);
            	if(!checkBoxes.contains(checkBox)) {
            		checkBoxes.add(checkBox);
            	}
            }
        }
    }
    
    /**
     * Finds the list item tagged on an ancestor of the given view by calling the base lookup
     * directly, which is why the findTaggedAncestor override can route through it without
     * recursing.
     */
    protected final ExpandableItem findCheckItem(View view, Class parentClass) {
    	return (ExpandableItem) super.findTaggedAncestor(view, parentClass);
    }

    @Override
    protected final ListItem findTaggedAncestor(View view, Class parentClass) {
    	return findCheckItem(view, parentClass);
    }

    @Override
    protected final void onRelease() {
    	super.onRelease();
    }
    
    @Override
    protected final void bindView(View view, ViewGroup container, 
            ListItem listItem) {
        super.bindView(view, container, listItem);

        ComponentItem item = (ComponentItem) listItem;
        if(item !=  null) {

            // Tagging the row with its item lets findCheckItem resolve a clicked check box back to
            // this item.
            view.setTag(item);
            
            // hide the icon
            ImageView icon = (ImageView) view.findViewById(iconId);
            icon.setVisibility(View.GONE);

            TextView title = (TextView) view.findViewById(titleId);
            if(title != null) {

                // The title uses the resource_item_name format when the item has a resource and
                // string_item_name otherwise, each filled with the item's name.
                Context context = title.getContext();
                // build the print string from item
                title.setText(item.getResource()!= null?
                		String.format(context.getString(R.string.resource_item_name),
                				item.getName()):
                		String.format(context.getString(R.string.string_item_name),
                				item.getName()));
            }

            CheckBox checkBox = (CheckBox) view.findViewById(checkBoxId);
            if(checkBox != null) {
                // setChecked runs CheckChangeListener synchronously, so the flag is raised around
                // it to keep a state copied from the item from being reported as a user tick.
                suppressCallback = true;
            	checkBox.setChecked(item.isChecked());
            	suppressCallback = false;
            }
        }
    }

    @Override
    public final void destroy() {
    	// Detaching the listener first stops any box still on screen from calling into an adapter
    	// that is being destroyed.
    	for(Iterator it = checkBoxes.iterator(); it.hasNext();) {
    		((CheckBox) it.next()).setOnCheckedChangeListener(null);
    	}
    	checkBoxes.clear();
    	
    	super.destroy();
    }
}
