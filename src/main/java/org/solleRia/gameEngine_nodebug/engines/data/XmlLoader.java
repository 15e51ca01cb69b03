/*
 * Moves game data rows between an SQLite database and XML. exportRows gathers the rows of each row
 * class through that class's finder. It turns each row into a DOM node with the row's own toXml,
 * appends them all under one EXPORT element, and writes the text that nodeToXml builds to a file
 * on external storage. loadRows walks an XML pull parser obtained through assetsContainer and maps
 * each ROW element's ROW_TYPE attribute to a code through ROW_TYPES_BY_NAME. It hands the parser
 * to the matching row class to build the row, and saves the collected rows only after the whole
 * document has been read.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.solleRia.gameEngine_nodebug.res.AssetsContainer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlLoader {

	/**
	 * EXPORT is the root element name that exportRows writes, while ROW and ROW_TYPE are the tag
	 * and attribute that loadRows looks for on each start tag.
	 */
	public static final String EXPORT_ELEMENT="EXPORT";
	public static final String ROW_ELEMENT="ROW";
	public static final String ROW_TYPE_ATTRIBUTE="ROW_TYPE";
	/**
	 * These codes serve only as switch labels in loadRows; the ROW_TYPE attribute text is turned
	 * into a code through ROW_TYPES_BY_NAME, so the numbers themselves are never read from a file.
	 */
	private static final int ACHIEVEMENT_TYPE=10;
	private static final int CAMP_LOOT_TYPE=20;
	private static final int CAMPAIGN_TYPE=30;
	private static final int CAMP_WEAPON_TYPE=40;
	private static final int DIFFICULTY_TYPE=50;
	private static final int LEVEL_SCORE_TYPE=60;
	private static final int LEVEL_LOOT_TYPE=70;
	private static final int LEVEL_TYPE=80;
	private static final int  OPTION_TYPE=85;
	private static final int POST_LEVEL_SCRIPT_TYPE=90;
	private static final int PRE_LEVEL_SCRIPT_TYPE=100;
	private static final int SCRIPT_LINK_TYPE=110;
	private static final int STAT_TYPE=120;
	private static final int TEXT_TYPE=130;
	private static final int TRIGGER_TYPE=140;
	private static final int WEAPON_LOOT_TYPE=150;
	private static final int CREDITS_TYPE=160;
	private static final int LEVEL_EVENTS_TYPE=170;

	/**
	 * Raw map from ROW_TYPE attribute text to type code, filled once in the static block and only
	 * read afterwards; a name absent from it yields null in loadRows and that ROW element is
	 * ignored.
	 */
	private static final HashMap ROW_TYPES_BY_NAME=new HashMap();
	static{
		ROW_TYPES_BY_NAME.put("ACHIEVEMENT", ACHIEVEMENT_TYPE);
		ROW_TYPES_BY_NAME.put("CAMP_LOOT", CAMP_LOOT_TYPE);
		ROW_TYPES_BY_NAME.put("CAMPAIGN", CAMPAIGN_TYPE);
		ROW_TYPES_BY_NAME.put("CAMP_WEAPON", CAMP_WEAPON_TYPE);
		ROW_TYPES_BY_NAME.put("DIFFICULTY", DIFFICULTY_TYPE);
		ROW_TYPES_BY_NAME.put("LEVEL_SCORE", LEVEL_SCORE_TYPE);
		ROW_TYPES_BY_NAME.put("LEVEL_LOOT", LEVEL_LOOT_TYPE);
		ROW_TYPES_BY_NAME.put("LEVEL", LEVEL_TYPE);
		ROW_TYPES_BY_NAME.put("OPTION", OPTION_TYPE);
		ROW_TYPES_BY_NAME.put("POST_LEVEL_SCRIPT", POST_LEVEL_SCRIPT_TYPE);
		ROW_TYPES_BY_NAME.put("PRE_LEVEL_SCRIPT", PRE_LEVEL_SCRIPT_TYPE);
		ROW_TYPES_BY_NAME.put("SCIPT_LINK", SCRIPT_LINK_TYPE);
		ROW_TYPES_BY_NAME.put("STAT", STAT_TYPE);
		ROW_TYPES_BY_NAME.put("TEXT", TEXT_TYPE);
		ROW_TYPES_BY_NAME.put("TRIGGER", TRIGGER_TYPE);
		ROW_TYPES_BY_NAME.put("WEAPON_LOOT", WEAPON_LOOT_TYPE);
		ROW_TYPES_BY_NAME.put("CREDITS", CREDITS_TYPE);
		ROW_TYPES_BY_NAME.put("TEXT", TEXT_TYPE);
		ROW_TYPES_BY_NAME.put("LEVEL_EVENTS", LEVEL_EVENTS_TYPE);
	}
	

	/**
	 * Supplies the parser for loadRows; exportRows does not use it and writes straight to the
	 * external storage directory instead.
	 */
	private AssetsContainer assetsContainer;

	public XmlLoader(AssetsContainer assetsContainer) {
		this.assetsContainer = assetsContainer;
	}
	
	// Exports all rows to an XML file on external storage. If the file already exists,
	// it is either deleted and rewritten or the export goes to fileName+"_bis".
	public void exportRows(String fileName, SQLiteDatabase db,  boolean overWriteExisting){
		File root = Environment.getExternalStorageDirectory();
		File file = new File(root, fileName);
		// With overwrite on, an existing file is deleted and the call repeats with the same name,
		// which then takes the else branch; with overwrite off, "_bis" is appended and the call
		// repeats, so "data.xml" becomes "data.xml_bis", then "data.xml_bis_bis" if that exists as
		// well.
		if (file.exists()){
			if (overWriteExisting){
				// A failed delete ends the export here, so nothing is written and no other name is
				// tried.
				if (!file.delete()){
					Log.e("testApps", "xmlLoader: cannot delete existing file: "+file);
					return;
				}
			}else{
				fileName = fileName+"_bis";
			}
			exportRows(fileName, db, overWriteExisting);
		}else{
			// Rows are gathered type by type in this fixed order, and a finder returning null
			// simply adds nothing for that type; the list is later drained from its head, so this
			// order becomes the order of the nodes in the file.
			LinkedList rowList = new LinkedList();
			AchievementRow[] achievements = AchievementRow.findAll(db);
			if (achievements!=null){
				for (int i = 0; i < achievements.length; i++) {
					rowList.add(achievements[i]);
				}
			}
			CampaignLootRow[] camps = CampaignLootRow.findAll(db);
			if (camps!=null){
				for (int i = 0; i < camps.length; i++) {
					rowList.add(camps[i]);
				}
			}
			CampaignRow[] campaigns = CampaignRow.findAll(db);
			if (campaigns!=null){
				for (int i = 0; i < campaigns.length; i++) {
					rowList.add(campaigns[i]);
				}
			}
			CampaignWeaponsRow[] campWeapons = CampaignWeaponsRow.findAll(db);
			if (campWeapons!=null){
				for (int i = 0; i < campWeapons.length; i++) {
					rowList.add(campWeapons[i]);
				}
			}
			DifficultySettingsRow[] difficulties = DifficultySettingsRow.findAll(db);
			if (difficulties!=null){
				for (int i = 0; i < difficulties.length; i++) {
					rowList.add(difficulties[i]);
				}
			}
			LevelHighScoreRow[] scores = LevelHighScoreRow.getAllRows(db);
			if (scores!=null){
				for (int i = 0; i < scores.length; i++) {
					rowList.add(scores[i]);
				}
			}
			LevelLootRow[] levelLoot = LevelLootRow.getAllLoot(db);
			if (levelLoot!=null){
				for (int i = 0; i < levelLoot.length; i++) {
					rowList.add(levelLoot[i]);
				}
			}
			LevelRow[] levels = LevelRow.findAll(db);
			if (levels!=null){
				for (int i = 0; i < levels.length; i++) {
					rowList.add(levels[i]);
				}
			}
			OptionRow[] options = OptionRow.findAll(db);
			if (options!=null){
				for (int i = 0; i < options.length; i++) {
					rowList.add(options[i]);
				}
			}
			PostLevelScriptRow[] postLevelScripts = PostLevelScriptRow.findAll(db);
			if (postLevelScripts!=null){
				for (int i = 0; i < postLevelScripts.length; i++) {
					rowList.add(postLevelScripts[i]);
				}
			}
			PreLevelScriptRow[] preLevelScripts=PreLevelScriptRow.findAll(db);
			if (preLevelScripts!=null){
				for (int i = 0; i < preLevelScripts.length; i++) {
					rowList.add(preLevelScripts[i]);
				}
			}
			ScriptLinkRow[] scriptLinks = ScriptLinkRow.findAll(db);
			if (scriptLinks!=null){
				for (int i = 0; i < scriptLinks.length; i++) {
					rowList.add(scriptLinks[i]);
				}
			}
			StatRow[] stats=StatRow.findAll(db);
			if (stats!=null){
				for (int i = 0; i < stats.length; i++) {
					rowList.add(stats[i]);
				}
			}
			TextRow[] texts = TextRow.loadAll(db);
			if (texts!=null){
				for (int i = 0; i < texts.length; i++) {
					rowList.add(texts[i]);
				}
			}
			TriggerRow[] triggers = TriggerRow.loadAll(db);
			if (triggers!=null){
				for (int i = 0; i < triggers.length; i++) {
					rowList.add(triggers[i]);
				}
			}
			WeaponsLootRow []weaponsLoot = WeaponsLootRow.loadAll(db);
			if (weaponsLoot!=null){
				for (int i = 0; i < weaponsLoot.length; i++) {
					rowList.add(weaponsLoot[i]);
				}
			}
			CreditsRow[] credits = CreditsRow.findAll(db);
			if (credits!=null){
				for (int i = 0; i < credits.length; i++) {
					rowList.add(credits[i]);
				}
			}
			LevelEventRow[] levelEvents=LevelEventRow.loadAll(db);
			if (levelEvents!=null){
				for (int i = 0; i < levelEvents.length; i++) {
					rowList.add(levelEvents[i]);
				}
			}

			try {
				// The whole export is built as an in-memory DOM before any file is opened, so a
				// ParserConfigurationException leaves no file behind.
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				Element exportElement = doc.createElement(EXPORT_ELEMENT);
				while(!rowList.isEmpty()){
					// The cast requires every list entry to be a BarbaRow, and each row creates
					// its node from this same doc so it can be appended here.
					exportElement.appendChild(((BarbaRow)rowList.remove()).toXml(doc));
				}
				doc.appendChild(exportElement);
				
				try {
					// The file did not exist at the check above, so append mode starts from an
					// empty file.
					FileWriter fw = new FileWriter(file,true);
					BufferedWriter bw = new BufferedWriter(fw);
					try {
						// Passing the root element rather than the document means nodeToXml writes
						// no XML declaration, so the file starts directly with the EXPORT tag.
						bw.write(nodeToXml(doc.getDocumentElement()));
					} finally {
						// Closing the buffered writer also closes the file writer under it.
						bw.close();
					}
				} catch (IOException e) {
					Log.e("testApps", "xmlLoader insertException: ", e);
				}
			} catch (ParserConfigurationException e) {
				Log.e("testApps", "xmlLoader: exception: ", e);
			}
		}
	}
	
	/**
	 * Works in two phases: first it parses every ROW element into a list, then it saves the list.
	 * Because saving starts only after END_DOCUMENT, a parse or IO error ends the call before any
	 * row reaches the database. With overWriteExisting false, rows whose isStored reports true are
	 * skipped. With continueOnError false, the first SQLException returns at once, so rows saved
	 * before it stay in place and later rows are never saved.
	 */
	public void loadRows(String fileName, SQLiteDatabase db,  boolean overWriteExisting, boolean continueOnError ){
		try {
			Log.v("testApps", "xmlLoader is loading ");
			XmlPullParser parser = assetsContainer.loadXml(fileName);
			BarbaRow currentRow;
			LinkedList rowList=new LinkedList();
			int eventType = parser.getEventType();
			while (eventType!=XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_DOCUMENT) {//nothing to do
				} else if(eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals(ROW_ELEMENT)){
						// The attribute is read with no namespace; a missing attribute gives null,
						// and HashMap.get(null) then returns null because no null key is ever put,
						// so the element is ignored.
						Integer rowType = (Integer)ROW_TYPES_BY_NAME.get(parser.getAttributeValue(null, ROW_TYPE_ATTRIBUTE));
						if (rowType!=null){
							// Reset for each element, so a case that assigns nothing, or a parser
							// that returns null, adds nothing instead of adding the previous row
							// again.
							currentRow=null;
							// Each branch hands the parser, positioned on the ROW start tag, to
							// that row class; the parser.next() at the bottom of the loop then
							// continues from wherever that call left the parser.
							switch(rowType){
							case ACHIEVEMENT_TYPE:
								currentRow=AchievementRow.parse(parser);
								break;
							case CAMP_LOOT_TYPE: 
								currentRow=CampaignLootRow.parse(parser);
								break;
							case CAMPAIGN_TYPE: 
								currentRow=CampaignRow.fromXml(parser);
								break;
							case CAMP_WEAPON_TYPE: 
								currentRow=CampaignWeaponsRow.fromXml(parser);
								break;
							case DIFFICULTY_TYPE: 
								currentRow=DifficultySettingsRow.fromXml(parser);
								break;
							case LEVEL_SCORE_TYPE: 
								currentRow=LevelHighScoreRow.fromXml(parser);
								break;
							case LEVEL_LOOT_TYPE: 
								currentRow=LevelLootRow.fromXml(parser);
								break;
							case LEVEL_TYPE: 
								currentRow=LevelRow.fromXml(parser);
								break;
							case  OPTION_TYPE:
							break;
							case POST_LEVEL_SCRIPT_TYPE: 
								currentRow=PostLevelScriptRow.fromXml(parser);
								break;
							case PRE_LEVEL_SCRIPT_TYPE: 
								currentRow=PreLevelScriptRow.fromXml(parser);
								break;
							case SCRIPT_LINK_TYPE: 
								currentRow=ScriptLinkRow.fromXml(parser);
								break;
							case STAT_TYPE: 
								currentRow=StatRow.fromXml(parser);
								break;
							case TEXT_TYPE: 
								currentRow=TextRow.fromXml(parser);
								break;
							case TRIGGER_TYPE: 
								currentRow=TriggerRow.fromXml(parser);
								break;
							case WEAPON_LOOT_TYPE: 
								currentRow=WeaponsLootRow.parse(parser);
								break;
							case CREDITS_TYPE: 
								currentRow=CreditsRow.fromXml(parser);
								break;
							case LEVEL_EVENTS_TYPE: 
								currentRow=LevelEventRow.fromXml(parser);
								break;
							}
						if (currentRow!=null){
							rowList.add(currentRow);
						}
						
						}

					}
				} else if(eventType == XmlPullParser.END_TAG) {
				} else if(eventType == XmlPullParser.TEXT) {
				}
				eventType = parser.next();
			}
			while(!rowList.isEmpty()){
				BarbaRow row = (BarbaRow)rowList.remove();
				try{
					// isStored is queried only when overwriting is off, so with overwrite on every
					// parsed row goes straight to save.
					if(!overWriteExisting&&row.isStored(db)){
						//already stored, skip.
						continue;
					}
					row.save(db);
					Log.v("testApps", "xmlLoader has loaded a row: "+row.getRowType());
				}catch (SQLException e) {
					Log.e("testApps", "xmlLoader insertException: ", e);
					if (!continueOnError){
						return;
					}
				}
			}
			
		} catch (XmlPullParserException e) {
			Log.e("testApplication", "xmlLoader : XmlPullParser report a error", e);
		} catch (IOException e) {
			Log.e("testApplication", "xmlLoader : IOException ", e);
		}
	}
	
	/**
	 * Builds markup by hand from a DOM node, and attribute values and text are written with XML
	 * special characters escaped. A DOCUMENT node produces a UTF-8 declaration followed by its children, with no
	 * wrapping tag.
	 */
	public static String nodeToXml(Node xmlNode) {
		StringBuilder sb = new StringBuilder();
		if (xmlNode.getNodeType() == Node.TEXT_NODE ) {
			sb.append(TextUtils.htmlEncode(xmlNode.getNodeValue()));
		} else {
			if ( xmlNode.getNodeType() == Node.DOCUMENT_NODE ) {
				sb.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
			} else {
				// Each attribute is written with a leading and a trailing space, and the tag name
				// is followed by one more space, so a ROW element with ROW_TYPE="TEXT" opens as
				// <ROW  ROW_TYPE="TEXT" >.
				StringBuffer attributes = new StringBuffer();
				for (int i = 0; i < xmlNode.getAttributes().getLength(); i++) {
					attributes.append(" ").append(xmlNode.getAttributes().item(i).getNodeName())
							.append("=\"").append(TextUtils.htmlEncode(xmlNode.getAttributes().item(i).getNodeValue())).append("\" ");
				}
				sb.append("<").append(xmlNode.getNodeName()).append(" ").append(attributes).append(">");	
			}
			NodeList childNodes = xmlNode.getChildNodes();
			// Children are written recursively in document order, and every element gets a
			// separate closing tag, even one with no children.
			for (int k = 0, length = childNodes.getLength(); k < length; k++) {
				Node tempNode = childNodes.item(k);
				sb.append(nodeToXml(tempNode));
			}
			if ( xmlNode.getNodeType() != Node.DOCUMENT_NODE ) {
				sb.append("</").append(xmlNode.getNodeName()).append(">");
			}
		}
		return sb.toString();
	}
}
