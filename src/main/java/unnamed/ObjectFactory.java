/*
 * Turns parsed GroupNode data into live objects. createByType maps a numeric type code to a class
 * name, loads it by reflection and creates it with the no-argument constructor. readObject then
 * passes that node's indexed values to loadProperties. createFromHeader chooses a holder type from
 * the node's slot, and the holder's loadFrom reads its own content. Any failure is swallowed and
 * shows up as null or as a partly loaded object.
 */
package unnamed;

public class ObjectFactory
{
	/**
	 * Returns null for a code with no case, for a class that cannot be found, or for a class that
	 * cannot be created. All three cases are silent.
	 */
	private static Behavior createByType(int typeCode)
	{
		Class cls = null;
		try
		{
			switch(typeCode)
			{
			case 0:
				cls = Class.forName("unnamed.o8");
				break;

			case 2:
				cls = Class.forName("unnamed.ElementData");
				break;

			case 3:
				cls = Class.forName("unnamed.o9");
				break;

			case 4:
				cls = Class.forName("nq");
				break;

			case 8:
				cls = Class.forName("nn");
				break;

			case 11:
				cls = Class.forName("unnamed.Activity");
				break;

			case 13:
				cls = Class.forName("l0");
				break;

			case 15:
				cls = Class.forName("l3");
				break;

			case 17:
				cls = Class.forName("pa");
				break;

			case 18:
				cls = Class.forName("pb");
				break;

			case 21:
				cls = Class.forName("pc");
				break;

			case 24:
				cls = Class.forName("pd");
				break;

			case 26:
				cls = Class.forName("pe");
				break;

			case 27:
				cls = Class.forName("mf");
				break;

			case 31:
				cls = Class.forName("pf");
				break;

			case 43:
				cls = Class.forName("unnamed.oq");
				break;

			case 45:
				cls = Class.forName("unnamed.pg");
				break;

			case 46:
				cls = Class.forName("nt");
				break;

			case 48:
				cls = Class.forName("mb");
				break;

			case 50:
				cls = Class.forName("l9");
				break;

			case 51:
				cls = Class.forName("pj");
				break;

			case 53:
				cls = Class.forName("pi");
				break;

			case 56:
				cls = Class.forName("mm");
				break;

			case 59:
				cls = Class.forName("unnamed.Document");
				break;

			case 60:
				cls = Class.forName("nu");
				break;

			case 64:
				cls = Class.forName("pm");
				break;

			case 66:
				cls = Class.forName("da");
				break;

			case 68:
				cls = Class.forName("pn");
				break;

			case 71:
				cls = Class.forName("md");
				break;

			case 73:
				cls = Class.forName("po");
				break;

			case 74:
				cls = Class.forName("pp");
				break;

			case 77:
				cls = Class.forName("l5");
				break;

			case 78:
				cls = Class.forName("pq");
				break;

			case 80:
				cls = Class.forName("unnamed.ElementNode");
				break;

			case 82:
				cls = Class.forName("unnamed.ReferenceNode");
				break;

			case 86:
				cls = Class.forName("ps");
				break;

			case 88:
				cls = Class.forName("unnamed.l7");
				break;

			case 89:
				cls = Class.forName("pt");
				break;

			case 90:
				cls = Class.forName("unnamed.MainPanel");
				break;

			case 91:
				cls = Class.forName("pu");
				break;

			case 92:
				cls = Class.forName("pv");
				break;

			case 94:
				cls = Class.forName("pw");
				break;

			case 95:
				cls = Class.forName("px");
				break;

			case 99:
				cls = Class.forName("py");
				break;

			case 110:
				cls = Class.forName("ns");
				break;

			case 112:
				cls = Class.forName("dl");
				break;

			case 113:
				cls = Class.forName("nz");
				break;

			case 114:
				cls = Class.forName("pr");
				break;

			case 118:
				cls = Class.forName("pk");
				break;

			case 119:
				cls = Class.forName("pl");
				break;

			default:
				break;
			}
		}
		catch(Exception exception) { }
		Behavior behavior = null;
		if(cls != null)
		{
			try
			{
				// Needs a public no-argument constructor, and the created class must be a Behavior
				// or the cast fails. Either failure leaves behavior null.
				behavior = (Behavior)cls.newInstance();
			}

			catch(Exception exception) { }
		}
		return behavior;
	}

	public static Behavior readObject(GroupNode node)
	{
		Behavior behavior = createByType(node.typeCode);

		try
		{
			if(behavior != null)
			{
				// The number of values read for this type comes from ElementCoder.bitsOf, which is
				// keyed by the same type code.
				int count = ElementCoder.bitsOf(node.typeCode);

				Element propertyValues[] = new Element[count];
				for(int i = 0; i < count; i++)
					propertyValues[i] = node.getValue(i);

				// An exception while reading or loading is caught below, and the same behavior is
				// still returned in whatever state it reached.
				behavior.loadProperties(propertyValues);
				return behavior;
			}
		}
		catch(Exception exception) {}
		return behavior;


	}

	/**
	 * Returns a DetachedHolder holding the node's behavior (null content for an unsupported type);
	 * the header fields read here have no effect on the result.
	 */
	private static BehaviorHolder readSpecial(GroupNode node)
	{
		int type = node.typeCode;
		BehaviorHolder holder = new DetachedHolder(null, -1, -1, -1, null);
		holder.setContent(holder.readBehavior(node));

		@SuppressWarnings("unused")
		boolean leaf = node.leaf;
		@SuppressWarnings("unused")
		boolean hasId = node.hasId;
		@SuppressWarnings("unused")
		int id = node.id;

		return holder;
	}

	/**
	 * Picks the holder class from node.slot; slots 25 to 27 share one holder, slot 30 yields a
	 * DetachedHolder, and unlisted slots give null.
	 */
	public static BehaviorHolder createFromHeader(GroupNode node)
	{
		BehaviorHolder holder = null;
		switch(node.slot)
		{
		case 0:
			holder = new LeafNodeA(null, -1, -1, -1, null);
			break;
		case 1:
			holder = new ChildHolder(null, -1, -1, -1, null);
			break;
		case 3:
			holder = new BasicHolder(null, -1, -1, -1, null);
			break;
		case 25:
		case 26:
		case 27:
			holder = new LeafNodeB(null, -1, -1, -1, null);
			break;		
		case 30:
			// readSpecial builds and fills its own holder, so it skips the loadFrom step below.
			return readSpecial(node);
		default:
			break;		
		}

		// Only the holders from the switch get loadFrom. For example, slot 26 makes a LeafNodeB
		// that reads a VariantBehavior from this node.
		if(holder != null)
			holder.loadFrom(node);

		return holder;
	}
}
