package com.zenvonia.skatingman.maps;

import java.util.ArrayList;
import java.util.List;

/**
 * One body of map_blocks.xml, keyed by its name in MyXml2Body.bodies.
 */
public class BodyInfo {
	public String name;
	public List<FixtureInfo> fixtures = new ArrayList<FixtureInfo>();
}
