package mitetor.library;

/**
 * Resource codes 0 Organics, 1 Gas, 2 Metals, 3 Radioactives, 4 DarkMatter.
 */
public final class ResourceClass
{
	private static final String[] NAMES = { "Organics", "Gas", "Metals", "Radioactives", "DarkMatter" };
	
	public static final String getName(byte resourceClass)
	{
		return resourceClass >= 0 && resourceClass < NAMES.length ? NAMES[resourceClass] : "NAME ERROR";
	}
	
	/**
	 * Scarcer resources are worth more: one unit gives code + 1 RU, so DarkMatter gives 5.
	 */
	public static final int getResearchUnitValue(byte resourceClass, int amount)
	{
		return resourceClass >= 0 && resourceClass < NAMES.length ? (resourceClass + 1) * amount : 0;
	}
}
