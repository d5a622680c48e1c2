package world.holla.lib.model;

/**
 * A stored entity with a numeric id.
 */
public interface IModel {

    long getId();
}
