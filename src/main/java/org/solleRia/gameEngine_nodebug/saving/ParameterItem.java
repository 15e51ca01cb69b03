package org.solleRia.gameEngine_nodebug.saving;

/**
 * One saved parameter: the NAME written to its PARAMETER element and the type code that
 * LoaderEngine writes and reads it with.
 */
public class ParameterItem {

	protected final String name;

	protected final int type;

	public ParameterItem(String name, int type){
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

}
