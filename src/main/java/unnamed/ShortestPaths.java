/*
 * Solves a system of pairwise bounds between node ids using a dense matrix with up to 500 slots.
 * The call order is setNodes (reset the matrix), then applyEdges (load each edge's upper bound and
 * negated lower bound, close the matrix with all-pairs relaxation, and report whether it is
 * consistent), then updateNodeCosts, which tightens each edge's own bounds from the closed matrix.
 * indexOf gives ids their slots in the order they are first seen. The Edge objects are shared with
 * the caller and changed in place.
 */
package unnamed;

public class ShortestPaths
{
	/**
	 * A clone of the caller's array, but each element is the same Edge object.
	 */
	private Edge[] nodes;
	private int nodeCount;

	private int[] nodeIds;
	private int size;
	/**
	 * Holds 1e9 for an unknown pair and 0 on the diagonal; only the first size rows and columns
	 * are used.
	 */
	private double[][] distances;

	public ShortestPaths()
	{
		nodeIds = new int[500];
		distances = new double[500][500];
	}

	/**
	 * Returns false when either id cannot get a slot. The clamp keeps d[s][t] + d[t][s] >= 0: with
	 * d[t][s] = 3, a weight of -5 becomes -3. After that the smaller of the new and stored weights
	 * is kept.
	 */
	private boolean addEdge(int src, int dst, double weight) 
	{
		int srcIdx = indexOf(src);
		int dstIdx = indexOf(dst);
		if(srcIdx < 0 || dstIdx < 0)
			return false;
		if(weight < -distances[dstIdx][srcIdx])
			weight = -distances[dstIdx][srcIdx];
		if(weight < distances[srcIdx][dstIdx])
			distances[srcIdx][dstIdx] = weight;
		return true;
	}

	private void relaxAll()
	{
		int n = size;
		// The intermediate node k must be the outer loop for the all-pairs result to be correct.
		// The loop costs size^3 steps.
		for(int k = 0; k < n; k++)
		{
			double row[] = distances[k];
			for(int j = 0; j < n; j++)
			{
				for(int i = 0; i < n; i++)
				{
					double di[] = distances[i];					
					double alt = di[k] + row[j];
					if(di[j] > alt)
					{
						di[j] = alt;
					}
				}
			}
		}
	}

	public void reset()
	{
	}

	public boolean applyEdges()
	{
		for(int i = 0; i < nodeCount; i++)
		{
			int src = nodes[i].source;
			int dst = nodes[i].target;
			if(src != -1 && dst != -1)
			{
				// The dst-to-src entry gets upper and the src-to-dst entry gets the negated lower.
				// addEdge's result is ignored, so edges whose ids find no slot drop out.
				addEdge(dst, src, nodes[i].upper);
				addEdge(src, dst, -nodes[i].lower);
			}
		}

		return checkNegativeCycle();
	}

	public int getFirstNode()
	{
		int a[] = new int[2];
		findShortest(a);
		// The id taken from the column of the largest matrix entry, or -1 when no slots are used.
		return a[0];
	}

	/**
	 * Finds the largest entry, not the smallest. Unknown pairs keep 1e9 and so win over real
	 * distances. Ties keep the first entry in row-major order. An array passed as null is replaced
	 * by a local one, so the caller gets nothing back.
	 */
	private boolean findShortest(int arr[])
	{
		double maxVal = -1000000D;
		int src = -1;
		int dst = -1;
		for(int i = 0; i < size; i++)
		{
			for(int j = 0; j < size; j++)
			{
				if(distances[i][j] > maxVal)
				{
					maxVal = distances[i][j];
					dst = nodeIds[i];
					src = nodeIds[j];
				}
			}
		}

		if(arr == null)
			arr = new int[2];
		arr[0] = src;
		arr[1] = dst;
		return src != -1 && dst != -1;
	}

	/**
	 * Looks the id up and appends it if it is new. It returns -1 only when all 500 slots are full.
	 */
	private int indexOf(int id)
	{
		for(int i = 0; i < size; i++)
		{
			if(nodeIds[i] == id) return i;
		}

		if(size == 500)
			return -1;			

		nodeIds[size++] = id;
		return size - 1;
	}

	private boolean checkNegativeCycle()
	{
		relaxAll();
		if(hasNegativeCycle())
			return false;
		else
			return true;
	}

	private boolean hasNegativeCycle()
	{		
		for(int i = 0; i < size; i++)
		{
			double diag = distances[i][i];
			// Only a diagonal below -1 counts; values in [-1, 0) are treated as consistent.
			if(diag < 0.0D && diag < -1D)
				return true;
		}

		return false;
	}

	/**
	 * The edges must not be null. Setting size to 0 forgets the slots of earlier ids. This always
	 * returns true.
	 */
	public boolean setNodes(Edge[] edges)
	{
		try
		{
			nodeCount = edges.length;
			nodes = edges.clone();
			size = 0;				
			initDistances();
		}			
		finally { }
		return true;
	}

	private void initDistances()
	{
		// Resets the whole 500x500 matrix, not just the used part.
		for(int i = 0; i < distances.length; i++)
		{
			for(int j = 0; j < distances[i].length; j++)
				distances[i][j] = 1000000000D;

		}

		for(int i = 0; i < distances.length; i++)
			distances[i][i] = 0.0D;

	}

	public void updateNodeCosts()
	{
		for(int i = 0; i < nodeCount; i++)
		{
			Edge node = nodes[i];
			// Edges that applyEdges skipped, or whose ids found no slot, are left as they are.
			if(node.source == -1 || node.target == -1)
				continue;
			int srcIdx = indexOf(node.source);
			int dstIdx = indexOf(node.target);
			if(srcIdx < 0 || dstIdx < 0)
				continue;
			// Raises lower to -d[src][dst] and lowers upper to d[dst][src]. For example, lower 2
			// with d[src][dst] = -4 becomes 4.
			double d = -distances[srcIdx][dstIdx];
			if(d > node.lower)
				node.setLower(d);
			if(distances[dstIdx][srcIdx] < node.upper)
				node.setUpper(distances[dstIdx][srcIdx]);
		}

	}
}
