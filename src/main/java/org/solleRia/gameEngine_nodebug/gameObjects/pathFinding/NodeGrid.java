/*
 * Builds and queries a navigation grid that holds one Node per terrain tile of a game world.
 * buildFromWorld creates the nodes, flips tile rows into node rows and sets walkable and reserved
 * from the terrain and overlay tiles. buildNodeLinks must run after that: it links neighbours,
 * merges uniform 4 by 4 or 2 by 2 blocks into aggregate nodes, then computes clearance costs. The
 * queries convert pixel coordinates to cells through the static tileSize shared by every instance.
 * They walk lines cell by cell to test clearance, set weights or trigger interactive tiles, and
 * scan square windows for blocked cells, objects and placements. Scratch PointF fields are reused,
 * so one grid serves one caller at a time.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.pathFinding;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.collisionDetection.CollisionDetection;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.res.tiles.SubLayer;
import org.solleRia.gameEngine_nodebug.res.tiles.Tile;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveLayerManager;
import org.solleRia.gameEngine_nodebug.res.tiles.interactiveTiles.InteractiveTile;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class NodeGrid {

	/**
	 * Half a cell in node units. toNodeSpace subtracts it and toWorldSpace adds it back, so node
	 * coordinate 3 maps to the pixel centre of cell 3: (3 + 0.5) * 32 = 112 with 32-pixel tiles.
	 */
	public static final float HALF_TILE = 0.5F;
	/**
	 * Upper bound of a node's clearance cost in findMinCost and findMinCostBounded. A node keeps
	 * this value when no blocked cell lies in its search window, and it also sets that window's
	 * size in cells.
	 */
	public static int maxCost=50;

	/**
	 * Static, so every NodeGrid shares it and each buildFromWorld call overwrites it. All
	 * instances therefore convert pixels with the tile width of the most recently built world.
	 * Every pixel-to-cell conversion divides by it, so it must be set before any query.
	 */
	public static int tileSize;
	/**
	 * Indexed [x][y], with row 0 matching the last tile row of the map. After buildNodeLinks
	 * several slots can hold the same aggregate Node.
	 */
	protected Node[][] nodes;

	/**
	 * Nodes with positive weight, collected by drawNodes while debugPending is true.
	 */
	protected Node[] debugNodes;
	/**
	 * Scratch point for registerEntity; tmpPoint1 and tmpPoint2 serve the search methods. Calls
	 * that share one of these points must not overlap on the same grid.
	 */
	private PointF tmpPoint = new PointF();
	private int clusterSize = 4;

	protected boolean debugPending = true;
	/**
	 * Two floats (x and y) per debug node, so it is twice the node count and is also the length of
	 * the vertex array drawn.
	 */
	protected int debugCount = 0;
	private PointF tmpPoint1 = new PointF();
	private PointF tmpPoint2 = new PointF();

	protected int width, height;

	protected InteractiveLayerManager layerManager;

	/**
	 * Needs at least one column: height is read from nodes[0], so an empty array throws
	 * ArrayIndexOutOfBoundsException. width and height are fixed here and are not updated
	 * afterwards.
	 */
	public NodeGrid(Node[][] nodes) {
		this.nodes = nodes;
		width = nodes.length;
		height = nodes[0].length;
	}

	/**
	 * Resets the parent link of every slot before a new search; an aggregate reached through
	 * several slots is simply cleared more than once. The grid's own array is returned.
	 */
	public Node[][] clearParents() {
		for (int xCount = 0; xCount < nodes.length; xCount++) {
			
			for (int yCount = 0; yCount < nodes[xCount].length; yCount++) {
				nodes[xCount][yCount].parent = null;
			}
			
		}
		return nodes;
		
	}

	public Node[][] getNodes() {
		
		return nodes;
	}

	/**
	 * tileSize is set before the nodes are built because Node takes it and every static cost
	 * helper reads it. Links and costs are not built here; buildNodeLinks does that.
	 */
	public static NodeGrid buildFromWorld(GameWorld world) {
		
		tileSize = world.getTileMap().getTileWidth();
		int nodesWidth = world.getTileMap().getTerrainLayer().getMapWidth();
		int nodesHeight = world.getTileMap().getTerrainLayer().getMapHeight();
		
		// One node per terrain tile, sized by the terrain layer's map width and height.
		Node[][] nodes = new Node[nodesWidth][nodesHeight];		
		for (int xCount = 0; xCount < nodesWidth; xCount++) {

			for (int yCount = 0; yCount < nodesHeight; yCount++) {
				nodes[xCount][yCount] = new Node(xCount, yCount, tileSize);
			}
		}
		// Only flags are set here. Links, merging and costs wait for buildNodeLinks, which reads
		// walkable.
		computeNodeFlags(nodes, world);

		NodeGrid navigationNodes = new NodeGrid(nodes);
		// Kept for affectTilesAlongLine, which maps node rows back onto this layer's rows.
		navigationNodes.layerManager = world.getTileMap().getInteractiveLayer();

		return navigationNodes;
	}

	public int getTileSize() {
		return tileSize;
	}

	/**
	 * Clearance cost of cell (x, y): the smallest distance from its position to that of any
	 * unwalkable cell in a square window, less a half-tile allowance that is 1.4 times larger on
	 * diagonals, capped at maxCost. Off-grid and walkable cells leave the minimum unchanged. For
	 * example, with tileSize 32, a blocked diagonal cell whose position lies 45 away gives
	 * floor(45 - 1.4 * 16) = floor(22.6) = 22.
	 */
	public static int findMinCost(Node[][] nodes, int x, int y) {
		
		int cost = 0;
		
		// Window half-width in cells, rounded up. maxCost 50 with tileSize 32 gives ceil(1.5625) =
		// 2, so the loops cover x - 2 to x + 2 inclusive, a 5 by 5 square.
		int borderSize = (int) Math.ceil((float) maxCost / tileSize);
		int xNodes = nodes.length - 1;
		int yNodes = nodes[0].length - 1;
		int currentCost = 0;
		int minCost = maxCost;
		float bias = 0;

		for (int x1Count = -borderSize + x; x1Count < borderSize + 1 + x; x1Count++) {

			for (int y1Count = -borderSize + y; y1Count < borderSize + 1 + y; y1Count++) {

				// x loop protection
				if (x1Count < 0 || x1Count > xNodes) {
					currentCost = minCost;
				} // y loop protection
				else if (y1Count < 0 || y1Count > yNodes) {
					currentCost = minCost;
				}
				else {
					
					if(nodes[x1Count][y1Count].walkable){
						currentCost = minCost;
					}
					else{
						bias = 1;
						if(x != x1Count && y != y1Count){
							bias = 1.4f;
						}
						// tileSize / 2 is integer division, so an odd tile size rounds the
						// allowance down. The result drops below zero when a blocked position is
						// closer than the allowance.
						currentCost = (int) Math.floor(AiUtilities
								.distance(nodes[x][y].getPosition(),
										nodes[x1Count][y1Count].getPosition())
								- (bias*(tileSize / 2)));
						
						// see if this one is lower
						if (currentCost < minCost) {
							minCost = currentCost;
						}
					}					
				}
			}
		}
		
		cost = minCost;
		return cost;
	}

	/**
	 * Same cost formula as findMinCost, but a cell holding a blocker counts as an obstruction as
	 * well as an unwalkable one, and the window is smaller.
	 */
	public static int findMinCostBounded(Node[][] nodes, int x, int y) {

		int cost = 0;
		
		// Rounded down, and the loop bounds exclude x + borderSize. maxCost 50 with tileSize 32
		// gives 1, so only columns x - 1 and x are scanned, and likewise rows y - 1 and y.
		int borderSize = maxCost / tileSize;
		int xNodes = nodes.length - 1;
		int yNodes = nodes[0].length - 1;
		int currentCost = 0;
		int minCost = maxCost;
		float bias = 0;

		for (int x1Count = -borderSize + x; x1Count < borderSize + x; x1Count++) {

			for (int y1Count = -borderSize + y; y1Count < borderSize + y; y1Count++) {

				// x loop protection
				if (x1Count < 0 || x1Count > xNodes) {
					currentCost = minCost;
				} // y loop protection
				else if (y1Count < 0 || y1Count > yNodes) {
					currentCost = minCost;
				} // look for an obstruction
				else if (!nodes[x1Count][y1Count].walkable
						|| nodes[x1Count][y1Count].hasBlocker()) {

					bias = 1;
					if(x != x1Count && y != y1Count){
						bias = 1.4f;
					}
					
					currentCost = (int) Math.floor(AiUtilities
							.distance(nodes[x][y].getPosition(),
									nodes[x1Count][y1Count].getPosition())
							- (bias*(tileSize / 2)));

					// see if this one is lower
					if (currentCost < minCost) {
						minCost = currentCost;
					}
				} else {
					currentCost = minCost;
				}
			}
		}
		
		cost = minCost;
		return cost;
	}

	/**
	 * Fills level and rowIndex for every slot: the findMinCost value for walkable cells, 0
	 * otherwise. When several slots share an aggregate node, it keeps the value computed for the
	 * last of those slots visited.
	 */
	public static void computeCosts(Node[][] nodes) {

		int sizeX = nodes.length;
		int sizeY = nodes[0].length;

		for (int x = 0; x < sizeX; x++) {

			for (int y = 0; y < sizeY; y++) {

				if (nodes[x][y].walkable) {

					nodes[x][y].level = findMinCost(nodes, x, y);
					nodes[x][y].rowIndex = nodes[x][y].level;
				} else {
					nodes[x][y].level = 0;
					nodes[x][y].rowIndex = 0;
				}
			}
		}
	}

	public static void computeNodeFlags(Node[][] nodes, GameWorld world) {

		// Tiles are indexed [x][y] in map rows. The overlay sub-layer may be null, in which case
		// terrain alone decides the flags.
		Tile[][] tiles = world.getTileMap().getTerrainLayer().getTiles();
		SubLayer overlayLayer = world.getTileMap().getTerrainLayer().getSubLayer();
		int aStarY = 0;

		Tile t;
		Tile t1;
		int yTotal = world.getTileMap().getTerrainLayer().getMapHeight();

		for (int x = 0; x < tiles.length; x++) {

			for (int y = 0; y < tiles[x].length; y++) {

				t = tiles[x][y];
				t1 = null;
				if (overlayLayer != null) {
					t1 = overlayLayer.getTile(x, y);
				}
				// Tile rows run the other way from node rows. With a map height of 10, tile row 0
				// lands on node row 9 and tile row 9 on node row 0.
				aStarY = (yTotal - 1) - y;
				// A cell is walkable only if a terrain tile exists and is passable, and any
				// overlay tile on the same cell is passable as well. A missing overlay tile leaves
				// the terrain result unchanged.
				nodes[x][aStarY].walkable = t != null
						&& t.isPassable()
						&& !(t1 != null && (t1 == null ? false : !t1.isPassable()));

				// reserved follows the same rule, using line-of-sight clearance instead of
				// passability.
				nodes[x][aStarY].reserved = t != null
						&& t.isLineOfSightClear()
						&& !(t1 != null && (t1 == null ? false : !t1.isLineOfSightClear()));

			}
		}
	}

	/**
	 * Converts a pixel point in place so that cell centres land on whole numbers. With tileSize
	 * 32, x = 112 becomes 112 / 32 - 0.5 = 3.0, the centre of cell 3, and rounding any result
	 * gives the nearest cell.
	 */
	public void toNodeSpace(PointF worldSpace) {
		worldSpace.set((worldSpace.x / (float) tileSize) - HALF_TILE,
				(worldSpace.y / (float) tileSize) - HALF_TILE);
	}

	/**
	 * Plain division with no half-tile shift, as the line walks use it, so floor() of the result
	 * gives the cell: 112 / 32 = 3.5 floors to cell 3.
	 */
	public float toNodeUnits(float normalUnit) {
		return (normalUnit / (float) tileSize);
	}

	/**
	 * Inverse of toNodeSpace, applied in place; it turns a cell index into that cell's pixel
	 * centre.
	 */
	public void toWorldSpace(PointF vSpace) {
		vSpace.set((vSpace.x + HALF_TILE) * tileSize,
				(vSpace.y + HALF_TILE) * tileSize);
	}

	public float toWorldUnits(float nodeUnit) {
		return (nodeUnit * tileSize);
	}

	public float toCellUnits(float normalUnit) {
		return (normalUnit / (float) tileSize);
	}

	@Deprecated
	public void registerEntity(GameEntity entity) {
		PointF pos = entity.getCenter();
		tmpPoint.set(pos);
		toNodeSpace(tmpPoint);

		int roundedX = Math.round(tmpPoint.x);
		int roundedY = Math.round(tmpPoint.y);

		// Calculate the direction of our search

		int multiplierX = 1;

		float movX = entity.getVelocity().getX();
		// directionX is 1 when moving left and -1 otherwise. It mirrors the block's x offsets only
		// when vertical velocity is zero or positive; otherwise the offsets keep their sign.
		int directionX = movX < 0 ? 1 : -1;

		float movY = entity.getVelocity().getY();
		if (!(movY < 0)) {
			multiplierX = directionX;
		}

		// Offsets run from -1 up to this value minus 1. With width 64 and tileSize 32 it is 2 + 1
		// = 3, so offsets -1 to 2 give a 4 by 4 block.
		int occupationArea = (int) Math.ceil(entity.getWidth() / tileSize) + 1;

		for (int x = -1; x < occupationArea; x++) {
			for (int y = -1; y < occupationArea; y++) {
				int nodeX = x * multiplierX + roundedX;
				// y offsets are negated, so offset -1 reads row roundedY + 1 and offset 2 reads
				// row roundedY - 2.
				int nodeY = y * -1 + roundedY;
				// Cells off the grid are skipped, not clamped.
				if (nodeX < 0 || nodeX >= nodes.length || nodeY < 0
						|| nodeY >= nodes[0].length) {
					continue;
				}
				Node node = nodes[nodeX][nodeY];

				if (!node.walkable) {
					node.separateFrom(entity);
				}
			}
		}
	}

	/**
	 * Rounds a pixel point to the nearest cell centre and clamps it onto the grid, so it never
	 * returns null. With tileSize 32, (80, -10) gives 80 / 32 - 0.5 = 2 and -10 / 32 - 0.5 =
	 * -0.81, which rounds to -1 and is clamped to row 0.
	 */
	public Node getNodeAt(PointF pxSpace) {

		int x = Math.round((pxSpace.x / (float) tileSize) - HALF_TILE);
		int y = Math.round((pxSpace.y / (float) tileSize) - HALF_TILE);

		if (x < 0) {
			x = 0;
		} else if (x >= nodes.length) {
			x = nodes.length - 1;
		}
		if (y < 0) {
			y = 0;
		} else if (y >= nodes[x].length) {
			y = nodes[x].length - 1;
		}
		return nodes[x][y];
	}

	/**
	 * Same rounding and clamping as getNodeAt, taking the pixel coordinates separately.
	 */
	public Node getNodeAtCoords(float x1, float y1) {

		int x = Math.round((x1 / (float) tileSize) - HALF_TILE);
		int y = Math.round((y1 / (float) tileSize) - HALF_TILE);

		if (x < 0) {
			x = 0;
		} else if (x >= nodes.length) {
			x = nodes.length - 1;
		}
		if (y < 0) {
			y = 0;
		} else if (y >= nodes[x].length) {
			y = nodes[x].length - 1;
		}
		return nodes[x][y];
	}

	/**
	 * Runs three passes: link each walkable node to its walkable neighbours, merge uniform open
	 * blocks into aggregate nodes, then compute costs over the merged grid. It reads walkable, so
	 * computeNodeFlags must have run first.
	 */
	public void buildNodeLinks() {

		// links to neighbour tiles
		for (int xPos = 0; xPos < nodes.length; xPos++) {
			for (int yPos = 0; yPos < nodes[xPos].length; yPos++) {

				Node baseNode = nodes[xPos][yPos];
				// These record which x and y offsets (-1 or 1) lead off the grid or into an
				// unwalkable straight neighbour. -10 marks an unused slot and never matches an
				// offset.
				int[] nodesX = new int[2];
				int[] nodesY = new int[2];

				for (int i = 0; i < nodesX.length; i++) {
					nodesX[i] = -10;
				}
				for (int i = 0; i < nodesY.length; i++) {
					nodesY[i] = -10;
				}

				if (baseNode.walkable) {

					// check both x's
					int jCount = 0;
					// Offset 0 is the walkable base cell itself, so it is never recorded and at
					// most two slots fill.
					for (int x = -1; x < 2; x++) {

						if (xPos + x < 0 || xPos + x >= nodes.length) {
							nodesX[jCount] = x;
							jCount++;
						} else if (!nodes[xPos + x][yPos].walkable) {
							nodesX[jCount] = x;
							jCount++;
						}
					}
					// check both y's
					int kCount = 0;
					for (int y = -1; y < 2; y++) {

						if (yPos + y < 0 || yPos + y >= nodes[0].length) {
							nodesY[kCount] = y;
							kCount++;
						} else if (!nodes[xPos][yPos + y].walkable) {
							nodesY[kCount] = y;
							kCount++;
						}
					}

					for (int x = -1; x < 2; x++) {
						for (int y = -1; y < 2; y++) {

							if (xPos + x >= 0 && xPos + x < nodes.length
									&& yPos + y >= 0 && yPos + y < nodes[0].length) {

								Node nested = nodes[xPos + x][yPos + y];

								// A cell becomes closed once any walkable node next to it holds a
								// blocker, and it stays closed. Offset 0,0 is included, so that
								// node's own cell is closed too.
								nested.closed = nested.closed
										? true
										: baseNode.hasBlocker();

								if (nested.walkable && !(x == 0 && y == 0)) {

									boolean find = false;
									for (int i = 0; i < nodesX.length; i++) {
										if (nodesX[i] == x) {
											find = true;
											break;
										}
									}
									// A link is dropped when its x offset or its y offset points
									// at a blocked straight side, which also stops diagonal moves
									// that cut a blocked corner. If the east cell is unwalkable,
									// offset 1 is in nodesX, so the links to north-east, east and
									// south-east are all skipped.
									if (!find) {
										for (int i = 0; i < nodesY.length; i++) {
											if (nodesY[i] == y) {
												find = true;
												break;
											}
										}
									}

									if (!find) {
										// Straight steps cost 10 and diagonal ones 14, roughly 10
										// times 1 and 10 times the square root of 2. Links go only
										// from the base node. The reverse link is added when the
										// neighbour takes its turn as base, because the corner
										// test gives the same answer from both ends.
										int weight = 10;
										if (!(x == 0 || y == 0)) {
											weight = 14;
										}
										baseNode.addNeighbour(nested, weight);
									}
								}
							}
						}
					}
				}
			}
		}

		// Clustering
		int xClusters = nodes.length / clusterSize;
		// Clusters are 4 by 4 cells. Columns or rows left over when a side is not a multiple of 4
		// are never merged; for example, a width of 10 gives 2 clusters covering columns 0 to 7.
		int yClusters = nodes[0].length / clusterSize;
		// One flag per 2 by 2 quadrant, telling whether that quadrant can be merged on its own.
		boolean[][] singleCluster = new boolean[clusterSize / 2][clusterSize / 2];
		Node[][] multiCluster = new Node[clusterSize][clusterSize];

		for (int xPos = 0; xPos < xClusters; xPos++) {
			for (int yPos = 0; yPos < yClusters; yPos++) {

				// fullBlock, flagged and reserved take the cluster's first cell values, and
				// fullInstead tells whether the whole cluster can become one node. All four are
				// set when the first cell of quadrant 0,0 is read.
				boolean fullBlock = false;
				boolean flagged = false;
				boolean reserved = false;
				boolean fullInstead = false;
				int blockSize = clusterSize / 2;
				for (int x = 0; x < 2; x++) {
					for (int y = 0; y < 2; y++) {

						// A quadrant qualifies only if none of its cells is closed or holds a
						// blocker, and all of them match both the quadrant's first cell and the
						// cluster's first cell in walkable, flagged and reserved.
						singleCluster[x][y] = true;
						boolean baseWalkable = false;
						boolean baseFull = false;
						boolean baseReserved = false;

						for (int xI = 0; xI < blockSize; xI++) {

							for (int yI = 0; yI < blockSize; yI++) {

								int xIPos = (clusterSize * xPos)
										+ (blockSize * x)
										+ xI;
								int yIPos = (clusterSize * yPos)
										+ (blockSize * y)
										+ yI;

								Node currentNode = nodes[xIPos][yIPos];
								// An unwalkable cell is marked closed before the checks below read
								// it. Any quadrant or cluster containing one therefore fails, and
								// merged nodes consist only of walkable cells.
								if (currentNode.walkable == false) {

									// close the blocked node
									for (int xOffset = -3; xOffset < 4; xOffset++) {

										for (int yOffset = -3; yOffset < 4; yOffset++) {

											if (xIPos + xOffset >= 0
													&& xIPos + xOffset <= nodes.length
													&& yIPos + yOffset >= 0
													&& yIPos + yOffset <= nodes[0].length) {
												nodes[xIPos][yIPos].closed = true;
											}
										}
									}

								}
								if (xI == 0 && yI == 0) {

									baseWalkable = currentNode.walkable;
									baseFull = currentNode.flagged;
									baseReserved = currentNode.reserved;
									if (x == 0 && y == 0) {
										fullBlock = currentNode.walkable;
										flagged = currentNode.flagged;
										reserved = currentNode.reserved;
										// fullInstead starts true only if the cluster's first cell
										// is open; any later failing cell clears it.
										fullInstead = !currentNode.closed;
									}
								} else {
									singleCluster[x][y] &= !currentNode.closed
											? (!currentNode.hasBlocker()
													? (baseWalkable == currentNode.walkable
															? (baseFull == currentNode.flagged 
																	? (baseReserved == currentNode.reserved
																			? true
																			: false)
																	: false)
															: false)
													: false)
											: false;
								}

								multiCluster[(x * blockSize)
										+ xI][(y * blockSize)
										+ yI] = currentNode;

								// This test also covers each quadrant's first cell, which the
								// comparison above skips.
								if (currentNode.closed
										|| currentNode.hasBlocker()
										|| fullBlock != currentNode.walkable 
										|| flagged != currentNode.flagged ||
										reserved != currentNode.reserved) {
									fullInstead = false;
									singleCluster[x][y] = false;
								}
								// Once a quadrant fails, the rest of its current yI column is
								// skipped, but the xI loop still continues.
								if (singleCluster[x][y] != true) {
									break;
								}
							}
						}
					}
				}

				// A fully uniform cluster becomes a single node of 16 cells. Otherwise each
				// qualifying quadrant becomes its own node of 4 cells.
				if (fullInstead == true) {

					Node[] nodesToMerge = new Node[clusterSize * clusterSize];
					int iCount = 0;
					for (int x = 0; x < clusterSize; x++) {
						for (int y = 0; y < clusterSize; y++) {
							nodesToMerge[iCount] = nodes[(clusterSize * xPos)
									+ x][(clusterSize * yPos)
									+ y];
							iCount++;
						}
					}

					mergeNodes(nodesToMerge);

				} else {

					for (int x = 0; x < 2; x++) {
						for (int y = 0; y < 2; y++) {

							if (singleCluster[x][y]) {

								Node[] nodesToMerge = new Node[((clusterSize / 2) * (clusterSize / 2))];
								int iCount = 0;
								for (int xItem = 0; xItem < (clusterSize / 2); xItem++) {
									for (int yItem = 0; yItem < (clusterSize / 2); yItem++) {

										nodesToMerge[iCount] = nodes[(clusterSize * xPos)
												+ ((xItem + ((clusterSize / 2) * x)))][(clusterSize * yPos)
												+ ((yItem + ((clusterSize / 2) * y)))];
										iCount++;
									}
								}

								mergeNodes(nodesToMerge);
							}
						}
					}
				}
			}
		}

		// Costs come last, so they read the averaged positions of aggregate nodes.
		computeCosts(nodes);
	}

	/**
	 * Replaces the given nodes with one new aggregate. Every slot they occupied now points at it,
	 * their outside links move onto it, and its position and cell are their averages. Members must
	 * still hold their own grid x and y, since those choose the slots to overwrite.
	 */
	private Node mergeNodes(Node[] nodesToMerge) {


		Node aggregate = new Node();
		Node currentNode;

		// gather up all connections (neighbours)
		for (int nodeCount = 0; nodeCount < nodesToMerge.length; nodeCount++) {

			currentNode = nodesToMerge[nodeCount];
			// Each member loses every link in both directions. Links to outside nodes are rebuilt
			// once per outside node between it and the aggregate. The aggregate's side costs 5;
			// the outside side costs floor(sqrt(count)) / 2 * 10, which is 20 for 16 members and
			// 10 for 4.
			while (currentNode.neighbours.length != 0) {

				Neighbour n = currentNode.removeLastNeighbour();
				n.node.removeNeighbour(currentNode);
				// add to aggregate
				if (n.node != aggregate && !aggregate.hasNeighbour(n.node)) {
					aggregate.addNeighbour(n.node, 5);
					n.node.addNeighbour(aggregate, (int) Math.floor(Math
							.sqrt(nodesToMerge.length)) / 2 * 10);
				}
			}

			// Drops any link the aggregate gained to this member while an earlier member's links
			// were moved, so no links remain inside the group.
			aggregate.removeNeighbour(currentNode);
			aggregate.getPosition().offset(currentNode.getPosition().x,
					currentNode.getPosition().y);
			aggregate.x += currentNode.x;
			aggregate.y += currentNode.y;

			// Every slot of every member ends up pointing at the aggregate, which is how getNodeAt
			// and the line walks reach it.
			nodes[currentNode.x][currentNode.y] = aggregate;
		}

		// adjust position to reflect an average
		int nodesToMergeLength = nodesToMerge.length;
		aggregate.getPosition().set(
				(aggregate.getPosition().x / nodesToMergeLength),
				(aggregate.getPosition().y / nodesToMergeLength));

		// Integer division: 16 members at x 4 to 7, four of each, sum to 88, and 88 / 16 gives
		// cell 5.
		aggregate.x = (aggregate.x / nodesToMergeLength);
		aggregate.y = (aggregate.y / nodesToMergeLength);


		// take on behaviour of starting node (use walkable, etc)
		aggregate.extraCost = nodesToMerge.length;

		aggregate.rowIndex = aggregate.rowIndex / nodesToMergeLength;

		// buildNodeLinks only merges cells that share these flags, so the first member's values
		// hold for the whole group.
		aggregate.walkable = nodesToMerge[0].walkable;
		aggregate.reserved = nodesToMerge[0].reserved;
		aggregate.flagged = nodesToMerge[0].flagged;

		return aggregate;

	}
	
	/**
	 * Debug drawing. While debugPending is true, the first call logs every slot's weight and
	 * collects the nodes whose weight is positive. Each call then draws those nodes as 5-pixel red
	 * points at (position - camPos) * zoom, then sets the colour back to white and disables the
	 * vertex array.
	 */
	public void drawNodes(GL10 gl, PointF camPos, float zoom){
		
		if(debugPending){
			
			LinkedList<Node> buffer = new LinkedList<Node>();
			debugPending = false;
			
			for (int xCount = 0; xCount < nodes.length; xCount++) {
				
				for (int yCount = 0; yCount < nodes[xCount].length; yCount++) {
					Log.e("testApps","NodeGrid : visualtest_firstcheck!" + xCount + " - " + yCount + ":   " + nodes[xCount][yCount].weight);
					if(nodes[xCount][yCount].weight > 0){
						debugCount += 2;
						buffer.add(nodes[xCount][yCount]);
					}
				}
				
			}
			
			// Half of debugCount is the node count. The list is drained in insertion order, column
			// by column.
			debugNodes = new Node[debugCount / 2];
			for (int count = 0; count < debugCount / 2; count++) {
				
				debugNodes[count] = buffer.remove();
				
			}
			
			Log.e("testApps","nodegrid-visual_Test: " + debugCount);
		}
		
		
		float[] points = new float[debugCount];
		Node current;
		int index = 0;
		
		for (int count = 0; count < debugNodes.length; count++) {
			
			current = debugNodes[count];
			points[index] = (current.getPosition().x - camPos.x) * zoom;
			index++;
			points[index] = (current.getPosition().y - camPos.y) * zoom;
			index++;
			
		}

		// 4 bytes per float in native byte order, the layout a direct buffer needs for
		// glVertexPointer. A new array and buffer are allocated on every call.
		ByteBuffer vbb = ByteBuffer.allocateDirect(points.length * (32 / 8));
		vbb.order(ByteOrder.nativeOrder());

		FloatBuffer hitVertices = vbb.asFloatBuffer();
		hitVertices.put(points);
		hitVertices.position(0);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, hitVertices);

		
		gl.glPointSize(5);
		gl.glColor4f(1, 0, 0, 1);
		gl.glDrawArrays(GL10.GL_POINTS, 0, debugCount/2);
		
		//reset the Colour
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		
	}

	/**
	 * Takes node units without the half-tile shift, so floor() of a coordinate gives its cell.
	 * Returns false as soon as a crossed cell is off the grid, is unavailable, fails simpleCheck1
	 * (unwalkable or level below simpleCheckLevel), or holds a blocker when simpleCheck2 is set.
	 * Returns true once every cell has passed.
	 */
	public boolean isLineClear(float x1, float y1, float x2, float y2,
			boolean simpleCheck1, boolean simpleCheck2, int simpleCheckLevel) {

		// Walks every cell crossed by the line between the two points

		float dx, dy;

		// Find the difference
		dx = Math.abs(x2 - x1);
		dy = Math.abs(y2 - y1);

		int i = (int) Math.floor(x1);
		int j = (int) Math.floor(y1);
		// Cells to visit: 1 plus the whole-cell steps in x plus those in y, since each step moves
		// along exactly one axis.
		int l = 1;

		int derx;

		// The variable "error" stores how much the line deviates from the current tile
		double error = 0;
		// Example from (0.5, 0.5) to (2.5, 1.5): dx 2, dy 1, l = 1 + 2 + 1 = 4, error = 0.5 * 1 -
		// 0.5 * 2 = -0.5. The steps go x to (1, 0) with error 0.5, y to (1, 1) with -1.5, then x
		// to (2, 1) with -0.5, so cells (0,0), (1,0), (1,1) and (2,1) are checked.
		if ( dx == 0) {
			derx = 0;
			// With no x movement, the infinite error forces every step along y; with no y
			// movement, subtracting infinity forces every step along x. If both are zero, the
			// error is NaN, which compares false, and l stays 1, so only the start cell is
			// checked.
			error = Double.POSITIVE_INFINITY;
		}
		else if( x2 > x1){
			l += ((int) Math.floor(x2)) - i;
			derx = 1;
			error = (Math.floor(x1) + 1 - x1) * dy;
		}
		else{
			l += i - ((int) Math.floor(x2));
			derx = -1;
			error = (x1 - Math.floor(x1)) * dy;
			
		}
		
		int dery;
		
		if (dy == 0) {
			dery = 0;
			error -= Double.POSITIVE_INFINITY;
		} else if ( y2 > y1) {
			dery = 1;
			l += ((int) Math.floor(y2)) - j;
			
			error -= (Math.floor(y1) + 1 - y1) * dx;
		} else {
			dery = -1;
			l += j - ((int) Math.floor(y2));
			error -= (y1 - Math.floor(y1)) * dx;
		}
		
		Node currentNode;
		
		for (; l > 0; l--) {

			// Make sure we haven't hit the map boundaries
			if (i < 0 || i >= nodes.length || j < 0
					|| j >= nodes[0].length) {

				return false;
			}

			// the end cell itself is not checked
			if (i != x2 || j != y2) {

				currentNode = nodes[i][j];

				if (!currentNode.isAvailable()) {
					return false;
				}

				if(simpleCheck1 && (!currentNode.walkable || currentNode.level < simpleCheckLevel)){
					return false;
				}

				if(simpleCheck2 && currentNode.hasBlocker()){
					return false;
				}
			}

			// a positive error means the next cell is along y, otherwise along x
			prepare: {
				
				if (error > 0) {
					j += dery;
					error -= dx;
					break prepare;
				}

				else {
					i += derx;
					error += dy;
					break prepare;
				}
			}

		}

		return true;
	}
	
	/**
	 * Same walk and cell tests as isLineClear, but takes pixel points converted with toNodeUnits
	 * and checks every cell, including the last.
	 */
	public boolean isPathClear(PointF from, PointF to, boolean simpleCheck1, boolean simpleCheck2, int simpleCheckLevel) {

		// Walks every cell crossed by the line between the two points

		float x1 = toNodeUnits(from.x),
			  y1 =  toNodeUnits(from.y),
			  x2 = toNodeUnits(to.x),
			  y2 = toNodeUnits(to.y);
		
		int i, j, l;
		int derx;
			
		l = 1;

		float dx, dy; 

		// Find the difference
		dx = Math.abs(x2 - x1);
		dy = Math.abs(y2 - y1);

		i = (int) Math.floor(x1);
		j = (int) Math.floor(y1);
		
		// The variable "error" stores how much the line deviates from the current tile
		double error = 0;
		
		if ( dx == 0) {
			derx = 0;
			error = Double.POSITIVE_INFINITY;
		}
		else if( x2 > x1){
			l += ((int) Math.floor(x2)) - i;
			derx = 1;
			error = (Math.floor(x1) + 1 - x1) * dy;
		}
		else{
			l += i - ((int) Math.floor(x2));
			derx = -1;
			error = (x1 - Math.floor(x1)) * dy;
			
		}
		
		int dery;
		
		if (dy == 0) {
			dery = 0;
			error -= Double.POSITIVE_INFINITY;
		} else if ( y2 > y1) {
			dery = 1;
			l += ((int) Math.floor(y2)) - j;
			
			error -= (Math.floor(y1) + 1 - y1) * dx;
		} else {
			dery = -1;
			l += j - ((int) Math.floor(y2));
			error -= (y1 - Math.floor(y1)) * dx;
		}
		
		Node currentNode;
		
		for (; l > 0; l--) {

			// Make sure we haven't hit the map boundaries
			if (i < 0 || i >= nodes.length || j < 0
					|| j >= nodes[0].length) {

				return false;
			}

			currentNode = nodes[i][j];

			
			if (!currentNode.isAvailable()) {
				return false;
			}
				
			if(simpleCheck1 && (!currentNode.walkable || currentNode.level < simpleCheckLevel)){
				return false;
			}
			
			if(simpleCheck2 && currentNode.hasBlocker()){
				return false;
			}

			// a positive error means the next cell is along y, otherwise along x
			prepare: {
				
				if (error > 0) {
					j += dery;
					error -= dx;
					break prepare;
				}

				else {
					i += derx;
					error += dy;
					break prepare;
				}
			}

		}

		return true;
	}

	/**
	 * Walks the same cells as isPathClear between two pixel points and calls interact on each
	 * interactive tile found there, passing the tile's layer coordinates. Relies on layerManager,
	 * which only buildFromWorld sets. Indices are passed to getTile without a bounds check.
	 */
	public void affectTilesAlongLine(PointF from, PointF to, int weight, InteractiveObject source, GameWorld gw) {
		
		
		// Used to flip node rows back into layer rows, the reverse of computeNodeFlags: with 10
		// rows, node row 0 is layer row 9.
		int yBound = nodes[0].length - 1;
		
		float x1 = toNodeUnits(from.x),
			  y1 =  toNodeUnits(from.y),
			  x2 = toNodeUnits(to.x),
			  y2 = toNodeUnits(to.y);
		
		int i, j, l;
		int derx;

		float dx, dy; 

		dx = Math.abs(x2 - x1);
		dy = Math.abs(y2 - y1);

		i = (int) Math.floor(x1);
		j = (int) Math.floor(y1);
		l = 1;

		// The variable "error" stores how much the line deviates from the current tile
		double error = 0;
		if ( dx == 0) {
			derx = 0;
			error = Double.POSITIVE_INFINITY;
		}
		else if( x2 > x1){
			l += ((int) Math.floor(x2)) - i;
			derx = 1;
			error = (Math.floor(x1) + 1 - x1) * dy;
		}
		else{
			l += i - ((int) Math.floor(x2));
			derx = -1;
			error = (x1 - Math.floor(x1)) * dy;
			
		}
		
		int dery;
		
		if (dy == 0) {
			dery = 0;
			error -= Double.POSITIVE_INFINITY;
		} else if ( y2 > y1) {
			dery = 1;
			l += ((int) Math.floor(y2)) - j;
			
			error -= (Math.floor(y1) + 1 - y1) * dx;
		} else {
			dery = -1;
			l += j - ((int) Math.floor(y2));
			error -= (y1 - Math.floor(y1)) * dx;
		}
		
		InteractiveTile currentNode;
		
		for (; l > 0; l--) {

			// interactive layer rows run opposite to the node rows
			currentNode = layerManager.getTile(i, yBound - j);
			
			// Cells with no interactive tile are skipped.
			if(currentNode != null){
				currentNode.interact(weight, source, layerManager, i, (yBound - j), gw);
			}

			// a positive error means the next cell is along y, otherwise along x
			prepare: {
				
				if (error > 0) {
					j += dery;
					error -= dx;
					break prepare;
				}

				else {
					i += derx;
					error += dy;
					break prepare;
				}
			}

		}

	}

	/**
	 * Walks the cells between two pixel points and marks each in-grid cell and its eight
	 * neighbours closed, lowering their weight to reserve. A line across three cells of one row
	 * thus flags a band 5 cells long and 3 high, less any part off the grid.
	 */
	public void flagLine(float x1f, float y1f, float x2f, float y2f, float reserve, float switchingCost) {


		Node n;
		
		int yBound = nodes[0].length - 1;
		
		float x1 = toNodeUnits(x1f),
			  y1 =  toNodeUnits(y1f),
			  x2 = toNodeUnits(x2f),
			  y2 = toNodeUnits(y2f);
		
		int i, j, l;
		int derx;

		float dx, dy; 

		dx = Math.abs(x2 - x1);
		dy = Math.abs(y2 - y1);

		i = (int) Math.floor(x1);
		j = (int) Math.floor(y1);
		l = 1;

		// The variable "error" stores how much the line deviates from the current tile
		double error = 0;
		if ( dx == 0) {
			derx = 0;
			error = Double.POSITIVE_INFINITY;
		}
		else if( x2 > x1){
			l += ((int) Math.floor(x2)) - i;
			derx = 1;
			error = (Math.floor(x1) + 1 - x1) * dy;
		}
		else{
			l += i - ((int) Math.floor(x2));
			derx = -1;
			error = (x1 - Math.floor(x1)) * dy;
			
		}
		
		int dery;
		
		if (dy == 0) {
			dery = 0;
			error -= Double.POSITIVE_INFINITY;
		} else if ( y2 > y1) {
			dery = 1;
			l += ((int) Math.floor(y2)) - j;
			
			error -= (Math.floor(y1) + 1 - y1) * dx;
		} else {
			dery = -1;
			l += j - ((int) Math.floor(y2));
			error -= (y1 - Math.floor(y1)) * dx;
		}
		
		Log.e("testApps","NodeGrid : flagTiles, tilesCount:"+l + " xy1= "+x1f+"-"+y1f +" xy2 ="+x2f+"-"+y2f);
	
		for (; l > 0; l--) {


			// Off-grid cells are skipped but the walk goes on, so a line partly outside the map
			// still flags its inside part.
			if (i >= 0 && i < nodes.length && j >= 0 && j <= yBound) {
				
				n = nodes[i][j];
				
				// Weight 0 counts as unset and takes reserve. Otherwise the smaller value is kept,
				// so where lines overlap the lowest reserve remains.
				if(n.weight != 0){
					
					n.weight = Math.min(n.weight,reserve);
					
				}else{
					n.weight = reserve;
				}
					n.closed = true;
					Log.e("testApps","NodeGrid : flagged!"+i+" - " + j + ":   " + n.x + " - " + n.y);
					
					
					for (int x2Count = -1; x2Count < 2; x2Count++) {


		                for (int y2Count = -1; y2Count < 2; y2Count++) {

		                        if (!(x2Count == 0 && y2Count == 0)
		                                        && x2Count + i >= 0 && x2Count + i < nodes.length && y2Count + j >= 0 && y2Count + j <= yBound) {

		                 
		                        	
		                                n = nodes[i + x2Count][j + y2Count];
		                                if(n.weight != 0){
		                                    n.weight = Math.min(n.weight,reserve);
		                                 }else{
		                                     n.weight = reserve;
		                                }
		                                
		                                Log.e("testApps","NodeGrid : flagged!"+i+" - " + j + ":   " + n.x + " - " + n.y);
		                                n.closed = true;
		                        }
		                }
		        }
			}

				// a positive error means the next cell is along y, otherwise along x
				prepare: {
					
					if (error > 0) {
						j += dery;
						error -= dx;
						break prepare;
					}

					else {
						i += derx;
						error += dy;
						break prepare;
					}
				}
				

		}

	}

	/**
	 * Looks for an unwalkable or blocker-holding cell within requiredDistance pixels of a pixel
	 * point. Returns false if the point rounds off the grid or nothing is found. When the start
	 * cell matches, the offset is 0,0; otherwise it is the first match in scan order (x offset
	 * rising from the lowest, then y), which need not be the closest. The offset goes to
	 * nodesSpaceResult when that is not null.
	 */
	public boolean findNearestBlockedOffset(PointF worldSpace,
			float requiredDistance, Point nodesSpaceResult) {


		tmpPoint1.set(worldSpace.x,worldSpace.y);
		
		// Window half-width, rounded to nearest: 80 pixels with tileSize 32 is 2.5, which rounds
		// to 3 and gives a 7 by 7 square.
		int searchDistance = Math.round(requiredDistance / tileSize);
		toNodeSpace(tmpPoint1);
		int xRounded = Math.round(tmpPoint1.x);
		int yRounded = Math.round(tmpPoint1.y);

		Node currentNode;
		
		
		if (xRounded < 0 || xRounded >= nodes.length || yRounded < 0
				|| yRounded >= nodes[0].length) {
			
			return false;
		}

		if (!nodes[xRounded][yRounded].walkable || nodes[xRounded][yRounded].hasBlocker()) {
			if (nodesSpaceResult != null) {
				nodesSpaceResult.set(0, 0);
			}
			return true;
		}

		for (int i = -searchDistance; i <= searchDistance; i++) {
			for (int j = -searchDistance; j <= searchDistance; j++) {
				int xPos = xRounded + i;
				int yPos = yRounded + j;
				if (xPos < 0 || xPos >= nodes.length || yPos < 0
						|| yPos >= nodes[0].length) {
					continue;
				}
				currentNode = nodes[xPos][yPos];
				if (!currentNode.walkable || currentNode.hasBlocker()) {
					// requiredDistance is converted to node units to match the node-space point
					// and the cell's integer coordinates.
					if (CollisionDetection.isWithinDistance(currentNode.x, currentNode.y, 0.5f, tmpPoint1.x, tmpPoint1.y, requiredDistance/tileSize)) {
						if (nodesSpaceResult != null) {
							nodesSpaceResult.set(i, j);
						}
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * requiredDistance is in node units here, unlike in findNearestBlockedOffset: 2.3 searches 3
	 * cells each way. The start cell comes from toNodeUnits with no half-tile shift.
	 * nodesSpaceResult must not be null, and an unreserved start cell returns offset 0, 0.
	 */
	public boolean findNearestOffset(PointF worldSpace, float requiredDistance, Point nodesSpaceResult) {


		float matchX = toNodeUnits(worldSpace.x);
		float matchY = toNodeUnits(worldSpace.y);
		int searchDistance = (int) Math.ceil(requiredDistance);

		int xRounded = Math.round(matchX);
		int yRounded = Math.round(matchY);

		Node currentNode;
		
		
		if (xRounded < 0 || xRounded >= nodes.length || yRounded < 0
				|| yRounded >= nodes[0].length) {
			
			return false;
		}

		if (!nodes[xRounded][yRounded].reserved) {
			nodesSpaceResult.set(0, 0);
			return true;
		}

		for (int i = -searchDistance; i <= searchDistance; i++) {
			for (int j = -searchDistance; j <= searchDistance; j++) {
				int xPos = xRounded + i;
				int yPos = yRounded + j;
				if (xPos < 0 || xPos >= nodes.length || yPos < 0
						|| yPos >= nodes[0].length) {
					continue;
				}
				currentNode = nodes[xPos][yPos];
				// Takes the first cell in scan order that isAvailable reports as unavailable and
				// that passes the distance test. The distance needs no conversion here because it
				// is already in node units.
				if (!currentNode.isAvailable() && CollisionDetection.isWithinDistance(currentNode.x, currentNode.y, 0.5f, matchX, matchY, requiredDistance)) {
					nodesSpaceResult.set(i, j);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Grid position for an entity dropped at worldSpace: the centre of the nearest walkable cell
	 * without a blocker within range (pixels), in world units. The drop point itself when there
	 * is none. nodesSpaceResult, if given, receives the cell offset.
	 */
	public PointF findPlacement(PointF worldSpace, int range, Point nodesSpaceResult) {
		// A new PointF on every call, so the caller may keep it.
		PointF result = new PointF(worldSpace.x, worldSpace.y);
		toNodeSpace(result);
		int xRounded = Math.round(result.x);
		int yRounded = Math.round(result.y);
		// range is in pixels. 40 with tileSize 32 gives 1.25, which rounds up to 2, a 5 by 5
		// window. Cells that are off the grid, unwalkable or holding a blocker are ignored.
		int searchDistance = (int) Math.ceil(toNodeUnits(range));
		int bestX = 0, bestY = 0, bestDistance = -1;
		for (int i = -searchDistance; i <= searchDistance; i++) {
			for (int j = -searchDistance; j <= searchDistance; j++) {
				int xPos = xRounded + i;
				int yPos = yRounded + j;
				if (xPos < 0 || xPos >= nodes.length || yPos < 0 || yPos >= nodes[0].length
						|| !nodes[xPos][yPos].walkable || nodes[xPos][yPos].hasBlocker()) {
					continue;
				}
				// Squared offset lengths are compared, and only a strictly smaller one replaces
				// the best. (1, 1) with 2 beats (0, 2) with 4, and among equal ones the first in
				// scan order wins, so (-1, 0) beats (0, -1).
				if (bestDistance < 0 || i * i + j * j < bestDistance) {
					bestDistance = i * i + j * j;
					bestX = i;
					bestY = j;
				}
			}
		}
		if (bestDistance < 0) {
			// With no candidate, nodesSpaceResult is left untouched.
			result.set(worldSpace.x, worldSpace.y);
			return result;
		}
		if (nodesSpaceResult != null) {
			nodesSpaceResult.set(bestX, bestY);
		}
		// The offset cell becomes its pixel centre: cell (3, 2) with tileSize 32 gives (112, 80).
		result.set(xRounded + bestX, yRounded + bestY);
		toWorldSpace(result);
		return result;
	}

	/**
	 * Returns the first object of a blocker cell at the point or, failing that, of the first
	 * blocker cell in scan order within radius pixels. Returns null when there is none or the
	 * point rounds off the grid. Uses tmpPoint2, so it does not share a scratch point with the
	 * methods that use tmpPoint1.
	 */
	public TiledObject getObjectAt(PointF worldSpace, float radius) {
		
		TiledObject results = null;
		tmpPoint2.set(worldSpace.x,worldSpace.y);
		
		// Rounded to nearest: radius 40 with tileSize 32 gives 1.25, which becomes 1.
		int searchDistance = Math.round(radius / tileSize);
		toNodeSpace(tmpPoint2);
		int xRounded = Math.round(tmpPoint2.x);
		int yRounded = Math.round(tmpPoint2.y);

		Node currentNode;
		
		
		if (xRounded < 0 || xRounded >= nodes.length || yRounded < 0
				|| yRounded >= nodes[0].length) {
			
			return null;
		}

		if (nodes[xRounded][yRounded].hasBlocker()) {
			results = nodes[xRounded][yRounded].getFirstObject();
			return results;
		}

		for (int i = -searchDistance; i <= searchDistance; i++) {
			for (int j = -searchDistance; j <= searchDistance; j++) {
				int xPos = xRounded + i;
				int yPos = yRounded + j;
				if (xPos < 0 || xPos >= nodes.length || yPos < 0
						|| yPos >= nodes[0].length) {
					continue;
				}
				currentNode = nodes[xPos][yPos];
				if (currentNode.hasBlocker() && CollisionDetection.isWithinDistance(currentNode.x, currentNode.y, 0.5f, tmpPoint2.x, tmpPoint2.y, radius / tileSize)) {
					return currentNode.getFirstObject();
				}
			}
		}

		return null;
	}

	/**
	 * Collects the objects of every blocker cell within radius of a pixel point, optionally only
	 * cells reached by a clear line, and drops repeated objects. Returns null, not an empty array,
	 * when nothing matches or the point rounds off the grid.
	 */
	public TiledObject[] getObjectsNear(PointF worldSpace, float radius, boolean checkIfPathClear) {
		
		TiledObject[] results = null;
		tmpPoint1.set(worldSpace.x,worldSpace.y);
		
		// Rounded up here, unlike getObjectAt: radius 40 gives 2. The same value in cells is also
		// the radius for the distance test below.
		int searchDistance = (int) Math.ceil(radius / tileSize);
		toNodeSpace(tmpPoint1);
		int xRounded = Math.round(tmpPoint1.x);
		int yRounded = Math.round(tmpPoint1.y);

		Node currentNode;
		
		
		if (xRounded < 0 || xRounded >= nodes.length || yRounded < 0
				|| yRounded >= nodes[0].length) {
			
			return null;
		}


		for (int i = -searchDistance; i <= searchDistance; i++) {
			for (int j = -searchDistance; j <= searchDistance; j++) {
				int xPos = xRounded + i;
				int yPos = yRounded + j;
				if (xPos < 0 || xPos >= nodes.length || yPos < 0
						|| yPos >= nodes[0].length) {
					continue;
				}
				currentNode = nodes[xPos][yPos];
				if (currentNode.hasBlocker()) { 
					
					// Adding HALF_TILE turns the shifted point back into plain node units, as
					// isLineClear expects. The target is the cell's integer coordinates, so that
					// end cell is not tested and its own blocker does not fail the line. With both
					// simple checks off, only the map bounds and isAvailable can block.
					if((!checkIfPathClear || isLineClear(tmpPoint1.x + HALF_TILE, tmpPoint1.y + HALF_TILE, currentNode.x, currentNode.y, false,false,0)) &&
							CollisionDetection.isWithinDistance(currentNode.x, currentNode.y, 1, tmpPoint1.x, tmpPoint1.y, searchDistance)){
						
						// Example: results [A, B] and additional [B, C] make a 4-slot array. B is
						// found among the earlier results and not appended, C goes to slot 2, and
						// the array is trimmed to [A, B, C]. Repeats are checked only against
						// earlier results, not within additional.
						if(results != null){
							TiledObject[] additional = currentNode.getTiledObjects();
							TiledObject[] combined = new TiledObject[results.length + additional.length];
							int combinedCount = 0;
							
							for(int count = 0;count < results.length;count++){
								combined[count] = results[count];
								combinedCount++;
							}
							
							for(int count = 0;count < additional.length;count++){
								boolean match = false;
								for(int resultsCount = 0;resultsCount < results.length;resultsCount++){
									if(combined[resultsCount] == additional[count]){
										match = true;
									}
								}
								if(match){
									combinedCount--;
								}
								else{
									combined[combinedCount] = additional[count];
								}
								combinedCount++;
							}
							
							
							if(combinedCount != combined.length){
								TiledObject[] clean = new TiledObject[combinedCount];
								
								for(int count = 0;count < combinedCount;count++){
									clean[count] = combined[count];
								}
								results = clean;
							}
							else{
								results = combined;
							}
							
						}
						else{
							// The first match takes the array from getTiledObjects as it is. Later
							// merges build new arrays and do not write into it.
							results = currentNode.getTiledObjects();
						}
					}
				}
			}
		}

		return results;
	}
	
	public int getWidth(){
		
		return width;
	}
	
	public int getHeight(){
		
		return height;
	}

}
