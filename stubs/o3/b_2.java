// Stands in for the futures library's listenable future, here the JDK's CompletableFuture.
package o3;

import java.util.concurrent.CompletableFuture;

public class b_2 extends CompletableFuture<Object> {
}
