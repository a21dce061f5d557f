package com.ixtefen.plugin.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes skip keep going until the requested count is reached or the stream ends.
 */
class FullySkippingInputStream extends FilterInputStream
{

	public FullySkippingInputStream(InputStream inputstream)
	{
		super(inputstream);
	}

	public long skip(long l) throws IOException
	{
		long l1 = 0L;
		for (; l1 < l;)
		{
			// Asks only for the remainder, so the total never passes the requested count.
			long l2 = in.skip(l - l1);
			if (l2 == 0L)
			{
				// skip() made no progress: read one byte to detect end of stream
				if (read() < 0)
					break;
				// The byte consumed by read() counts toward the skip total.
				l2 = 1L;
			}
			l1 += l2;
		}

		return l1;
	}
}
