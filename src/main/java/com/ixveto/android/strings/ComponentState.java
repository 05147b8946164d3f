/*
 * Holds a label, an Android ComponentName and an enabled switch for one app component, enabled by
 * default. release clears the label and component but leaves the enabled value as it was.
 */
package com.ixveto.android.strings;

import android.content.ComponentName;

import com.app.core.base.Disposable;

public class ComponentState implements Disposable {
	private boolean enabled = true;
	private String label = null;
	private ComponentName component = null;
	
	
	public ComponentState(String label, ComponentName component){
		super();
		this.label = label;
		this.component = component;
	}
	
	public final void setComponent(ComponentName component) {
		this.component = component;
	}

	public final void setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
	}
	
	public final boolean isEnabled(){
		return this.enabled;
	}
	
	public final void clearLabel(){
		this.label = null;
	}
	
	public final ComponentName getComponent() {
		return component;
	}
	
	@Override
	public void release() {
		this.label = null;
		this.component = null;
	}
	
	/**
	 * These return null when no component is set, as after release or for an
	 * ExtendedComponentState built without one.
	 */
	public final String getComponentPackage(){
		return this.component != null ? this.component.getPackageName() : null;
	}
	
	public final String getComponentClass(){
		return this.component != null ? this.component.getClassName() : null;
	}
	
}
