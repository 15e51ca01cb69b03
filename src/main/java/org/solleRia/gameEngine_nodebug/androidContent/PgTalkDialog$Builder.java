package org.solleRia.gameEngine_nodebug.androidContent;

import org.solleRia.gameEngine_nodebug.engines.data.LevelScript;

public class PgTalkDialog$Builder extends DialogBuilder {
	
	private LevelScript script;
	
	public PgTalkDialog$Builder(LevelScript script){
		this.script = script;
	}
	
	@Override
	public BarbaDialog createDialog(){
		// A null script yields no dialog, since fillView needs a script.
		return script == null ? null : new PgTalkDialog(script);
	}	
}
