<?xml version="1.0" encoding="UTF-8"?>
<tileset name="test_tileset" tilewidth="32" tileheight="32">
 <image source="tilesets/test_tileset.png" width="192" height="32"/>
 <tile id="2">
  <properties>
   <property name="not_passable" value="1"/>
   <property name="not_los" value="1"/>
  </properties>
 </tile>
 <tile id="3">
  <properties>
   <property name="not_passable" value="1"/>
  </properties>
 </tile>
</tileset>
