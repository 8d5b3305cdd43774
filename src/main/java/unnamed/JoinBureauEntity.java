package unnamed;

/**
 * Reply of join_in_bureau: the payment to settle for joining.
 */
public class JoinBureauEntity {
    public String payId;
}
