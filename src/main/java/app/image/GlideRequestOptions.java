package app.image;

import com.bumptech.glide.request.RequestOptions;

// Glide's generated-API options type, which GlideRequests keeps its default options as.
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
}
