/*
 * Holds a method's name, an int of modifier flags and an array of ParameterItem, set through the
 * three-argument constructor or the setters and read back through the getters.
 */
package org.solleRia.gameEngine_nodebug.saving;

public class MethodItem {
	
	public static final int KIND_DEFAULT = 0;
	public static final int KIND_OTHER = 1;

	protected ParameterItem[] parameters;

	protected int modifiers;

	protected String name;

	
	public MethodItem() {}
	
	public MethodItem(String name, int modifiers, ParameterItem[] parameters){
		this.parameters = parameters;
		this.modifiers = modifiers;
		this.name = name;
	}

	public void setModifiers(int modifiers) {
		this.modifiers = modifiers;
	}

	public int getModifiers() {
		return modifiers;
	}


	public ParameterItem[] getParameters() {
		return parameters;
	}


	public void setParameters(ParameterItem[] parameters) {
		this.parameters = parameters;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getName() {
		return name;
	}


	/**
	 * Linear search that returns the index of the first parameter whose name equals parameterName,
	 * or -1. A null parameters array, as left by the no-argument constructor, makes the loop throw
	 * NullPointerException.
	 */
	public int indexOfParameter(String parameterName) {
		
		for(int i = 0; i < parameters.length; i++){
			if(parameters[i].name.equals(parameterName)) return i;
		}

		return -1;
	}
	

}
