/*
 * Holds two integer ids used as view tag keys for pooling containers.
 */
package view.tags;

public abstract class ViewTags {
  public static int is_pooling_container_tag = 2131296510;
  public static int pooling_container_listener_holder_tag = 2131296636;
}
