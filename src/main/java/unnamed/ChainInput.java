package unnamed;

/**
 * What an IndexedListWriter passes from step to step; the steps agree on its content.
 */
public class ChainInput {
}
