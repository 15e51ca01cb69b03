<?xml version="1.0" encoding="UTF-8"?>
<tileset name="obj_test_objects" tilewidth="32" tileheight="32">
 <image source="tilesets/test_tileset.png" width="192" height="32"/>
 <tile id="4">
  <properties>
   <property name="obstacle_id" value="42"/>
   <property name="orientation" value="1"/>
  </properties>
 </tile>
 <tile id="5">
  <properties>
   <property name="obstacle_id" value="0"/>
   <property name="orientation" value="1"/>
  </properties>
 </tile>
</tileset>
