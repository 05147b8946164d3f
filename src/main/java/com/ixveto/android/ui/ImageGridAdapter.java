/*
 * Shows list rows that each hold a small GridView of images taken from the row's item, one slot
 * per id in imageIds. onViewCreated gives each grid a GridImageAdapter and records the grid, and
 * bindView refreshes the images and their size for the bound item. ImageClickListener reports
 * clicks through clickCallback. Bit 0 of selection picks the image size; changing it goes through
 * the Dispatcher to GridUpdateCallback, which calls notifyDataSetChanged so the rows rebind.
 * destroy nulls the updater and selection, so it has to be the last call.
 */
package com.ixveto.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.android.common.Dispatcher;
import com.a.d.a.Logger;
import com.a.d.a.d.Dimens;
import com.app.core.base.view.ImageSource;
import com.app.core.base.view.list.ItemListAdapter;
import com.app.core.base.view.list.ListItem;

import java.util.BitSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <code>ImageGridAdapter</code> is a list adapter for predefined image list.
 * 
 */
public class ImageGridAdapter extends ItemListAdapter {

	// updater to refresh the views
    private Dispatcher updater = 
    		new Dispatcher(new GridUpdateCallback(this));
    
    private int gridId = R.id.gallery_id;
    
    /**
     * Grids created in onViewCreated, kept so onRelease can release their adapters.
     */
    private List gridViews = new LinkedList();
    int[] imageIds = null;
    private BitSet selection = null;
    
    ImageClickCallback clickCallback = null;
    View.OnClickListener clickListener = new ImageClickListener(this);
    
    /**
     * Instantiates a new image grid adapter.
     *
     * @param context  the context
     * @param items    the items
     * @param ids      the image ids
     * @param callback the image-clicked callback
     */
    public ImageGridAdapter(Context context,
    		List items,
    		int[] ids,
    		ImageClickCallback callback) {
        super(context, items,
        		R.layout.image_grid_list_item,
        		R.id.grid_separator_id,
        		R.id.grid_circle_animation_id);
        
        // Sized to getColumnCount, which returns 1 here; only bit 0 is read by the size checks.
        selection = new BitSet(getColumnCount());
        selection.clear();
        
        imageIds = ids;
        if(imageIds == null || imageIds.length == 0) {
        	Logger.warn(this, "Illegal Argument");
        }
        
        clickCallback = callback;
    }

    protected final CheckableItem findImageItem(View view, Class parentClass) {
    	return (CheckableItem) super.findTaggedAncestor(view, parentClass);
    }

    @Override
    protected final ListItem findTaggedAncestor(View view, Class parentClass) {
    	return findImageItem(view, parentClass);
    }

    @Override
    protected void bindView(View view, ViewGroup parent, ListItem listItem) {
        super.bindView(view, parent, listItem);

        CheckableItem item = (CheckableItem) listItem;
        if(item == null) return;
        
        view.setTag(item);
        
        GridView gridView = (GridView) view.findViewById(gridId);
        if(gridView != null) {
        	// The size is worked out again on every bind, 24 dp if bit 0 of selection is set and
        	// 20 dp otherwise, so a setSelected call takes effect on the next bind.
        	int imageSize = Dimens.toPixels(gridView.getContext(), (onItemShown(0)? 24 : 20));
        	gridView.setColumnWidth(imageSize);
        	GridImageAdapter gridImageAdapter = (GridImageAdapter) gridView.getAdapter();
        	if(gridImageAdapter != null) {
        		for(int i = 0; i < gridImageAdapter.getCount(); i++) {
        			ImageView imageView = gridImageAdapter.getImageView(i);
        			if(imageView != null) {
        				// The child is looked up by the mapped image id, or by position when
        				// imageIds is null; a missing child hides the slot.
        				ImageSource source = item.getChild((imageIds == null? i : imageIds[i]));
        				imageView.setTag(i);
        				// The views were sized when the grid adapter was built, so their layout
        				// params are rewritten to follow the current selection.
        				imageView.getLayoutParams().width = imageSize;
        				imageView.getLayoutParams().height = imageSize;
        				imageView.setVisibility(source == null? View.GONE : View.VISIBLE);
        				
        				ImageSource.apply(imageView, source);
        			}
        		}
        	}
        }
    }
    
    @Override
    protected void onViewCreated(View view, ViewGroup container, 
    		ListItem listItem) {
    	super.onViewCreated(view, container, listItem);

    	CheckableItem item = (CheckableItem) listItem;
    	if(item != null) {
            GridView gridView = (GridView) view.findViewById(gridId);
            if(gridView != null) {
            	gridView.setTag(Boolean.valueOf(onItemShown(0)));
            	
            	int imageSize = Dimens.toPixels(gridView.getContext(), (onItemShown(0)? 24 : 20));
            	gridView.setColumnWidth(imageSize);
            	// Each row view gets its own grid adapter, so its image views belong to that row
            	// only.
            	GridImageAdapter gridAdapter = new GridImageAdapter(this, gridView);
            	gridView.setAdapter(gridAdapter);
            	gridView.setFocusable(false);
            	
            	for(int i = 0; i < gridAdapter.getCount(); i++) {
            		ImageView imageView = gridAdapter.getImageView(i);
            		if(imageView != null) {
            			ImageSource source = item.getChild((imageIds == null? i : imageIds[i]));
            			imageView.setTag(i);
            			imageView.setVisibility(source == null? View.GONE : View.VISIBLE);
            			ImageSource.apply(imageView, source);
            		}
            	}
            }

            // Recorded once even if the same view is created again.
            if(!gridViews.contains(gridView)) {
            	gridViews.add(gridView);
            }
    	}
    }
    
    
    @Override
    protected void onRelease() {
    	// Each grid adapter is released and unhooked before the base release, so no grid keeps its
    	// image views or click listener.
    	for(Iterator it = gridViews.iterator(); it.hasNext();) {
    		GridView view = (GridView) it.next();
    		GridImageAdapter adapter = (GridImageAdapter) view.getAdapter();
    		if(adapter != null) {
    			adapter.release();
    		}
    		view.setAdapter(null);
    	}
    	gridViews.clear();
    	
    	super.onRelease();
    }
 
    public final boolean onItemShown(int position) {
        return selection.get(position);
    }

    /**
     * Only asks the updater for a refresh; rows change size once GridUpdateCallback triggers a
     * rebind.
     */
    public final void setSelected(int position, boolean selected) {
    	if(selected) {
    		selection.set(position);
    	}
    	else {
    		selection.clear(position);
    	}
    	updater.requestUpdate();
    }
    
    /**
     * refresh, pause and resume map to start, stop and resume on the Dispatcher that delivers the
     * update requests.
     */
    public final void refresh() {
    	updater.start();
    }
    
    public final void pause() {
        updater.stop();
    }

    public final void resume() {
        updater.resume();
    }
    
    protected int getColumnCount() {
    	return 1;
    }
    
    public final void clearSelection() {
    	selection.clear();
    	updater.requestUpdate();
    }

    @Override
    public void destroy() {
    	clickCallback = null;
    	
    	// stop the updater
    	updater.stop();
    	updater = null;
    	
    	selection = null;
    	
        super.destroy();
    }
}
