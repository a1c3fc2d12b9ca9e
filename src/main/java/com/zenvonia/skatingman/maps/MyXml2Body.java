/*
 * Parses an XML body-definition file into named BodyInfo records, then builds Box2D bodies from
 * those records on demand. The constructor parses once, using an absolute path on desktop and an
 * internal asset otherwise. createBody turns each polygon into a closed loop of edge fixtures.
 * createBody2 turns each polygon into one polygon fixture on a dynamic body. Both shift every
 * vertex by an origin and then scale it. The two shape fields keep the last shape built and are
 * disposed by the next build or by clear(). clear() also empties the map, so it belongs after all
 * bodies are created.
 */
package com.zenvonia.skatingman.maps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.zenvonia.skatingman.common.MyGlobal;

import com.badlogic.gdx.utils.SerializationException;
import java.util.HashMap;
import java.util.Map;

public class MyXml2Body {
	
	public PolygonShape s;  //成员变量，用完dispose，否则消耗内存
	public EdgeShape es;
	/**
	 * Keyed by each body's name attribute. A duplicate name in the file replaces the earlier
	 * entry.
	 */
	public Map<String, BodyInfo> bodies;

	
	public MyXml2Body(String filename) {
		this.bodies = new HashMap<String, BodyInfo>();
		if (MyGlobal.isOnDesktop) {
			parseXml(Gdx.files.absolute(filename)); //直接读取本地文件
		} else {
			parseXml(Gdx.files.internal(filename));
		}
	}

	/**
	 * After this, every createBody call returns null, because nothing re-parses the file.
	 */
	public void clear() {
		if(s != null) s.dispose();
		if(es != null) es.dispose();
		bodies.clear();
	}
	
	public Body createBody(String name, World world, BodyDef bodyDef, float scale_x, float scale_y) {
		// With origin (0,0), vertices are only scaled.
		return createBody(name, world, bodyDef, scale_x, scale_y, new Vector2(0, 0));
	}

	/**
	 *
	 * @param name body名
	 * @param world
	 * @param bodyDef
	 * @param scale_x
	 * @param scale_y
	 * @param orignal
	 * @return
	 */

	public Body createBody(String name, World world, BodyDef bodyDef, float scale_x, float scale_y, Vector2 orignal) {
		// For an unknown name, the method prints the name and returns null without touching the
		// world.
		BodyInfo b = bodies.get(name);
		Body body = null;
		if(b == null) {
			System.out.println("null: "+name);
			return body;
		}
		body = world.createBody(bodyDef);
		for(FixtureInfo fixtureInfo : b.fixtures) {
			for(int i = 0; i < fixtureInfo.numPolygons; ++i) {
				PolygonInfo polygonInfo = new PolygonInfo();
				polygonInfo.numVertexes = fixtureInfo.polygons.get(i).numVertexes;
				// The vertices are copied so the transform below does not alter the parsed
				// definition, and each call starts again from the file's coordinates.
				polygonInfo.vets = new float[fixtureInfo.polygons.get(i).vets.length];

				System.arraycopy(fixtureInfo.polygons.get(i).vets, 0, polygonInfo.vets, 0, fixtureInfo.polygons.get(i).vets.length);

				FixtureDef fixtureDef = new FixtureDef();

				// Even indices are x and odd indices are y. Vertex (10, 4) with origin (2, 1) and
				// scale (0.5, 2) becomes ((10-2)*0.5, (4-1)*2) = (4, 6).
				for(int j = 0; j < polygonInfo.vets.length; ++j) {
					if(j%2 == 0) {
						polygonInfo.vets[j] -= orignal.x;
						polygonInfo.vets[j] *= scale_x;
					}
					else {
						polygonInfo.vets[j] -= orignal.y;
						polygonInfo.vets[j] *= scale_y;
					}
				}

				/**
				 * 每两个点一组，相邻两点连成一条边线
				 */
				for (int k = 0; k < polygonInfo.vets.length; k += 2) {
					// Disposing the previous edge is allowed because Box2D copies the shape into
					// the fixture when createFixture runs.
					if (es != null) es.dispose();
					es = new EdgeShape();
					// With 6 floats (three vertices), k=0 gives v0-v1, k=2 gives v1-v2 and k=4
					// gives v2-v0.
					if (k == polygonInfo.vets.length - 2) { //如果本次进行的是最后两个点的循环 则是循环到第一个点
						es.set(polygonInfo.vets[k], polygonInfo.vets[k + 1], polygonInfo.vets[0], polygonInfo.vets[1]);
					} else {
						es.set(polygonInfo.vets[k], polygonInfo.vets[k + 1], polygonInfo.vets[k + 2], polygonInfo.vets[k + 3]);
					}
					// Every edge of a polygon gets the same material and collision filter from its
					// fixture record.
					fixtureDef.shape =  es;
					fixtureDef.density = fixtureInfo.density;
					fixtureDef.friction = fixtureInfo.friction;
					fixtureDef.restitution = fixtureInfo.restitution;
					fixtureDef.isSensor = fixtureInfo.isSensor;
					fixtureDef.filter.categoryBits = fixtureInfo.filter_categoryBits;
					fixtureDef.filter.maskBits  = fixtureInfo.filter_maskBits;
					fixtureDef.filter.groupIndex = fixtureInfo.filter_groupIndex;
					body.createFixture(fixtureDef);
				}

			}
		}
		return body;
	}

	public Body createBody2(String name, World world, BodyDef bodyDef, float scale_x, float scale_y, Vector2 orignal) {
		// These settings override whatever the caller put in bodyDef, and they change the caller's
		// object.
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.awake = true;
		BodyInfo b = bodies.get(name);
		Body body = null;
		// An unknown name returns null here without printing anything.
		if(b == null) return body;
		body = world.createBody(bodyDef);
		for(FixtureInfo fixtureInfo : b.fixtures) {
			for(int i = 0; i < fixtureInfo.numPolygons; ++i) {
				PolygonInfo polygonInfo = new PolygonInfo();
				polygonInfo.numVertexes = fixtureInfo.polygons.get(i).numVertexes;
				polygonInfo.vets = new float[fixtureInfo.polygons.get(i).vets.length];
				System.arraycopy(fixtureInfo.polygons.get(i).vets, 0, polygonInfo.vets, 0, fixtureInfo.polygons.get(i).vets.length);
				FixtureDef fixtureDef = new FixtureDef();
				
				for(int j = 0; j < polygonInfo.vets.length; ++j) {

					if(j%2 == 0) {
						polygonInfo.vets[j] -= orignal.x;
						polygonInfo.vets[j] *= scale_x;
					}
					else {
						polygonInfo.vets[j] -= orignal.y;
						polygonInfo.vets[j] *= scale_y;
					}
				}

				if (s != null) s.dispose();
				s = new PolygonShape();
				// The polygon is built from the flat x,y pairs in one call, giving one solid
				// fixture instead of separate edges.
				s.set(polygonInfo.vets);
				fixtureDef.shape = s;
				fixtureDef.density = fixtureInfo.density;
				fixtureDef.friction = fixtureInfo.friction;
				fixtureDef.restitution = fixtureInfo.restitution;
				fixtureDef.isSensor = fixtureInfo.isSensor;
				fixtureDef.filter.categoryBits = fixtureInfo.filter_categoryBits;
				fixtureDef.filter.maskBits  = fixtureInfo.filter_maskBits;
				fixtureDef.filter.groupIndex = fixtureInfo.filter_groupIndex;
				body.createFixture(fixtureDef);
				
			}
		}
		return body;
	}
	

	private void parseXml(FileHandle fh) {

		// Expected structure: root, then bodies, then body elements with a name attribute, then
		// fixtures, then fixture elements with physics attributes, then polygons, then polygon
		// elements whose text holds comma-separated floats.
		XmlReader reader = new XmlReader();
		try {
			System.out.println("fh: \ufffd\ufffd\ufffd\ufffdXML~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~  " + fh);

			XmlReader.Element e_bodydef = reader.parse(fh);
			XmlReader.Element e_bodies = e_bodydef.getChildByName("bodies");
			Array<XmlReader.Element> e_body_s = e_bodies.getChildrenByName("body");
			System.out.println("\ufffd\ufffd\ufffd\ufffd" + e_body_s.size + "");
			for(XmlReader.Element e_body : e_body_s) {
				BodyInfo bodyInfo = new BodyInfo();
				bodyInfo.name = e_body.getAttribute("name");
				XmlReader.Element e_fixtures = e_body.getChildByName("fixtures");
				Array<XmlReader.Element> e_fixture_s = e_fixtures.getChildrenByName("fixture");
				for(XmlReader.Element e_fixture : e_fixture_s) {
					FixtureInfo fixtureInfo = new FixtureInfo();
					fixtureInfo.density = e_fixture.getFloat("density");
					fixtureInfo.friction = e_fixture.getFloat("friction");
					fixtureInfo.restitution = e_fixture.getFloat("restitution");
					// Integer attributes are narrowed to short to fit Box2D's filter fields.
					fixtureInfo.filter_categoryBits = (short) e_fixture.getInt("filter_categoryBits");
					fixtureInfo.filter_groupIndex = (short) e_fixture.getInt("filter_groupIndex");
					fixtureInfo.filter_maskBits = (short) e_fixture.getInt("filter_maskBits");
					// The type is always set to Edge, whatever the file says.
					fixtureInfo.type = Shape.Type.Edge;
					
					XmlReader.Element e_polygons = e_fixture.getChildByName("polygons");
					// This counts every child element of polygons, which is the count createBody
					// and createBody2 loop over.
					fixtureInfo.numPolygons = e_polygons.getChildCount();
					Array<XmlReader.Element> e_polygon_s = e_polygons.getChildrenByName("polygon");
					for(XmlReader.Element e_polygon : e_polygon_s) {
						PolygonInfo polygonInfo = new PolygonInfo();
						String str = e_polygon.getText();
						// For example, "0,0,10,0,10,5" gives six floats, which is three vertices.
						String[] str1 = str.split(",");
						polygonInfo.vets =  new float[str1.length];
						for (int i = 0; i < str1.length; i++) {
							polygonInfo.vets[i] = Float.parseFloat(str1[i]);
						}
						fixtureInfo.polygons.add(polygonInfo);
					}
					
					bodyInfo.fixtures.add(fixtureInfo);
				}
				
				bodies.put(bodyInfo.name, bodyInfo);
			}
			System.out.println("fh_end: ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ ");
			
		} catch (SerializationException e) {
			e.printStackTrace();
		}
	}

}
