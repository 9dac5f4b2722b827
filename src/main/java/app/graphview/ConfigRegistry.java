/*
 * Keeps named router configurations, each a RouterConfig filled from a map keyed by component
 * interface class, and lets callers read one component of a named config or switch a RouterHost to
 * it. register builds and stores a config, while get and applyTo read from the same map, so a name
 * must be registered before either finds it. createDefaults gives a map holding the two entries
 * register requires, ready to pass in. The DEFAULT config lives outside the map, so get, applyTo
 * and getConfigNames never see it.
 */
package app.graphview;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigRegistry
{
	private final RouterConfig defaultConfig=new RouterConfig("DEFAULT");
	/**
	 * Raw map from config name to RouterConfig; registering a name again replaces the earlier
	 * entry.
	 */
	Map configs;
	Set configNames;
	
	ConfigRegistry()
	{
		this.defaultConfig.bendHandler=new DefaultBendHandler();
		this.defaultConfig.pathCalculator=new DefaultPathCalculator();
		this.configs=new HashMap();
		// A live read-only view of the map's keys, so names added or removed later show up without
		// rebuilding it.
		this.configNames=Collections.unmodifiableSet(this.configs.keySet());
	}
	
	public Map createDefaults()
	{
		// Keys are the interface class objects, the same keys register looks up.
		Map map = new HashMap();
		try
		{
			map.put(BendHandler.class, new DefaultBendHandler ());
			map.put(PathCalculator.class, new DefaultPathCalculator ());
		}
		catch(IllegalArgumentException e)
		{
			throw e;
		}
		return map;
	}
	public void register(String configName,Map objects)
	{
		// A class missing from objects leaves its field null, and a value of the wrong type throws
		// ClassCastException at its cast.
		RouterConfig config = new RouterConfig(configName);
		try
		{
			config.pathCalculatorHolder = (PathCalculatorHolder)objects.get(PathCalculatorHolder.class);
			config.bendHandlerHolder = (BendHandlerHolder)objects.get(BendHandlerHolder.class);
			config.nodeHolder = (NodeHolder)objects.get(NodeHolder.class);
			config.edgeHolder = (EdgeHolder)objects.get(EdgeHolder.class);
			config.gridHolder = (GridHolder)objects.get(GridHolder.class);
			config.pathCalculator = (PathCalculator)objects.get(PathCalculator.class);
			config.obstacleHandler = (ObstacleHandler)objects.get(ObstacleHandler.class);
			config.segmentHitTest = (SegmentHitTest)objects.get(SegmentHitTest.class);
			config.weightHolder = (WeightHolder)objects.get(WeightHolder.class);
			config.constraintHolder = (ConstraintHolder)objects.get(ConstraintHolder.class);
			config.bendHandler = (BendHandler)objects.get(BendHandler.class);
			config.layerHolder = (LayerHolder)objects.get(LayerHolder.class);
			config.portHolder = (PortHolder)objects.get(PortHolder.class);
			config.routeHolder = (RouteHolder)objects.get(RouteHolder.class);
			config.routeFinder = (RouteFinder)objects.get(RouteFinder.class);
			config.routeResult = (RouteResult)objects.get(RouteResult.class);
			// Both checks run after every cast and before the put, so a rejected config never
			// reaches the map.
			if(config.pathCalculator==null)
			{
				throw new IllegalArgumentException("Need PathCalculator instance!");
			}
			if(config.bendHandler==null)
			{
				throw new IllegalArgumentException("Need BendHandler instance!");
			}
			this.configs.put(configName,config);
		}
		catch(IllegalArgumentException e)
		{
			throw e;
		}
	}
	/**
	 * Returns null for an unknown name, for a class not among the listed component types, or for a
	 * component that was never supplied; matching is by class identity, so an implementation class
	 * as key returns null.
	 */
	public Object get(String configName,Class cls)
	{
		RouterConfig config = (RouterConfig)this.configs.get(configName);
		try
		{
			if(config==null)
				return null;
			if(cls==PathCalculatorHolder.class)
			{
				return config.pathCalculatorHolder;
			}
			if(cls==BendHandlerHolder.class)
			{
				return config.bendHandlerHolder;
			}
			if(cls==NodeHolder.class)
			{
				return config.nodeHolder;
			}
			if(cls==EdgeHolder.class)
			{
				return config.edgeHolder;
			}
			if(cls==GridHolder.class)
			{
				return config.gridHolder;
			}
			if(cls==PathCalculator.class)
			{
				return config.pathCalculator;
			}
			if(cls==ObstacleHandler.class)
			{
				return config.obstacleHandler;
			}
			if(cls==SegmentHitTest.class)
			{
				return config.segmentHitTest;
			}
			if(cls==WeightHolder.class)
			{
				return config.weightHolder;
			}
			if(cls==ConstraintHolder.class)
			{
				return config.constraintHolder;
			}
			if(cls==BendHandler.class)
			{
				return config.bendHandler;
			}
			if(cls==LayerHolder.class)
			{
				return config.layerHolder;
			}
			if(cls==PortHolder.class)
			{
				return config.portHolder;
			}
			if(cls==RouteHolder.class)
			{
				return config.routeHolder;
			}
			if(cls==RouteFinder.class)
			{
				return config.routeFinder;
			}
			if(cls==RouteResult.class)
			{
				return config.routeResult;
			}
		}
		catch(IllegalArgumentException e)
		{
			throw e;
		}
		return null;
	}
	RouterConfig getDefaultConfig()
	{
		return this.defaultConfig;
	}
	public void applyTo(RouterHost routerHost,String configName)
	{
		RouterConfig config = (RouterConfig)this.configs.get(configName);
		try
		{
			if(config!=null)
			{
				try
				{
					// Applying the config the host already has returns at once, with no attach and
					// no router reset.
					if(RouterHost.getConfig(routerHost)!=config)
					{
						RouterHost.setConfig(routerHost,config);
						if(RouterHost.getConfig(routerHost).routeHolder!=null)
						{
							RouterHost.getConfig(routerHost).routeHolder.attach(routerHost);
						}
					}
					else
					{
						return;
					}
				}
				catch(IllegalArgumentException e)
				{
					throw e;
				}
				// Runs only after the new config is set and its route holder attached, so the
				// reset sees the new components.
				routerHost.resetRouter();
				if(!RouterSettings.strict)
				{
					return;
				}
			}
			// reached for an unknown config name, or after switching while strict mode is on
			throw new IllegalArgumentException();
		}
		catch(IllegalArgumentException e)
		{
			throw e;
		}
	}
	public Set getConfigNames()
	{
		return this.configNames;
	}
	/**
	 * Only the map entry goes; a host already switched to this config keeps using it.
	 */
	public void remove(String configName)
	{
		this.configs.remove(configName);
	}
}
