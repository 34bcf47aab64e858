// Stand-in for Iris's API.
package net.irisshaders.iris.api.v0;

import net.irisshaders.iris.Iris;

public class IrisApi {
    /**
     * Fresh object each call; Iris returns a singleton.
     */
    public static IrisApi getInstance() {
        return new IrisApi();
    }

    public boolean isShaderPackInUse() {
        return Iris.shaderPackInUse;
    }
}
